/*
 * Lists the FileCacheScan's directory once, records each file's last-modified time, and then
 * publishes the total byte size and the file count.
 */
package unnamed;

import java.io.File;

final class CacheSizeTask implements Runnable {
	final FileCache.FileCacheScan task;

	CacheSizeTask(FileCache.FileCacheScan scan) {
		task = scan;
	}

	@Override
	public final void run() {
		int size = 0;
		int count = 0;
		File[] files = task.cacheDir.listFiles();
		// listFiles gives null when the directory is missing or unreadable, and the stored totals
		// then keep their earlier values.
		if (files != null) {
			for (File file : files) {
				size = (int) (size + file.length());
				count++;
				task.lastUsageDates.put(file, file.lastModified());
			}
			task.cacheSize.set(size);
			task.cacheCount.set(count);
		}
	}
}
