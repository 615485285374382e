package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * The downloaded images, kept in one folder under their own names.
 */
public final class ImageFileCache {
	private final File dir;

	public ImageFileCache(File dir) {
		this.dir = dir;
	}

	public final boolean has(String name) {
		return new File(dir, name).exists();
	}

	public final Bitmap getBitmap(String name) {
		return BitmapFactory.decodeFile(new File(dir, name).getPath());
	}

	/**
	 * Marks the file as just used.
	 */
	public final void put(String name) {
		// Only touches the modification time. The result is ignored, and a missing file stays
		// missing.
		new File(dir, name).setLastModified(System.currentTimeMillis());
	}
}
