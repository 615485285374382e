package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the backend's images, which the user data names; each is downloaded once into
 * DemoApplication.imageCacheDir.
 */
public final class ImageUtils {
	/** Where the backend serves every image under its name. */
	public static final String IMAGE_BASE = CommonUtils2.buildUrl("/file/image", null);

	/**
	 * Loads the image into the view, decoded at 1/sampleSize when sampleSize is above 1; with
	 * cached, the bitmap is also kept in ImageCache and taken from there.
	 */
	public static void loadImage(ImageView view, String name, int sampleSize, boolean cached) {
		// Without cached, the memory cache is neither read nor written.
		Bitmap bitmap = cached ? ImageCache.getInstance().getCachedBitmap(name) : null;
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		// The name goes to ImageSetter only when cached, and only then does it store the bitmap.
		// The size travels as a string.
		new DownloadTask(view.getContext(), null, new ImageSetter(view, cached ? name : null, false))
				.execute(new String[] { IMAGE_BASE, name, "" + sampleSize });
	}

	public static void showImageUncached(ImageView view, String name) {
		// With a sample size of 0 the image is decoded at full size, and the memory cache is
		// bypassed.
		loadImage(view, name, 0, false);
	}

	public static void showBlurredImage(ImageView view, String name) {
		// No sample size is passed, and the blurred bitmap is never cached.
		new DownloadTask(view.getContext(), null, new ImageSetter(view, null, true))
				.execute(new String[] { IMAGE_BASE, name });
	}

	static final class ImageSetter implements ResultCallback2 {
		private final ImageView view;
		private final String cacheName;
		private final boolean blurred;

		ImageSetter(ImageView view, String cacheName, boolean blurred) {
			this.view = view;
			this.cacheName = cacheName;
			this.blurred = blurred;
		}

		@Override
		public void onResult(Object result) {
			Bitmap bitmap = (Bitmap) result;
			// A failed download leaves the view's current image in place.
			if (bitmap == null) {
				return;
			}
			if (blurred) {
				// Scaled down to a few pixels and back up, the picture keeps only its colours.
				Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16),
						Math.max(1, bitmap.getHeight() / 16), true);
				bitmap = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
			}
			if (cacheName != null) {
				ImageCache.getInstance().putBitmap(cacheName, bitmap);
			}
			view.setImageBitmap(bitmap);
		}
	}

	/**
	 * Rewrites the image file as a circle cut from its middle, transparent around it.
	 */
	public static void roundImageFile(File file) {
		Bitmap source = BitmapFactory.decodeFile(file.getPath());
		if (source == null) {
			return;
		}
		// The square takes the shorter side and the longer side is cropped evenly; for example,
		// 300x200 is drawn at x = -50.
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(round);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The circle is drawn first; SRC_IN then keeps the image only where the circle is.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
		// PNG keeps the transparent corners. The file keeps its name whatever its extension.
		writeImageFile(round, Bitmap.CompressFormat.PNG, file);
	}

	/**
	 * Rewrites the image file as a JPEG of lower quality.
	 */
	public static void compressImageFile(File file) {
		Bitmap source = BitmapFactory.decodeFile(file.getPath());
		if (source != null) {
			// Every call decodes and re-encodes, so each call loses quality again.
			writeImageFile(source, Bitmap.CompressFormat.JPEG, file);
		}
	}

	private static void writeImageFile(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 70; PNG ignores the quality.
			bitmap.compress(format, 70, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
