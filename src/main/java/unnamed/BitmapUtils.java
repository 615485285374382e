package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapUtils {

	/**
	 * The image file decoded at the power of two that keeps it at least width x height; null if it
	 * is no image.
	 */
	public static Bitmap loadSampledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Doubles the sample size while the halved image still covers width x height. For example,
		// 1000x800 at 200x200 gives 4, which decodes to 250x200.
		while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The size of the file, 0 if there is none. */
	public static long getFileSize(String path) {
		return new File(path).length();
	}
}
