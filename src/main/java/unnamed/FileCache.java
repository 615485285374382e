package unnamed;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Keeps strings in files of one folder, keyed by any text such as a URL (the file name is the
 * key's MD5). A null value removes the key.
 */
public final class FileCache {
	private final File dir;

	public FileCache(File dir) {
		this.dir = dir;
		// Creates the folder if it is missing; an existing folder and its files are kept.
		dir.mkdirs();
	}

	private File fileOf(String key) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		// The digest is written in hex without leading zeros, so a name may be shorter than 32
		// characters.
		return new File(dir, new BigInteger(1, md5).toString(16));
	}

	public final String get(String key) {
		try {
			File file = fileOf(key);
			// A missing file or any failure returns null, the same as an absent key.
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void put(String key, String value) {
		try {
			File file = fileOf(key);
			if (value == null) {
				file.delete();
			} else {
				Files.write(file.toPath(), value.getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
