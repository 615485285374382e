package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.easemob.chatuidemo.DemoApplication;

/**
 * 图片本地临时缓存
 */
public final class ImageCache {
	private static ImageCache instance = null;
	private LruCache cache = null;

	private ImageCache() {
		// The budget is in bytes because sizeOf counts bitmap bytes; e.g. a 256 MB heap allows 32
		// MB.
		cache = new BitmapLruCache(this, (int) (Runtime.getRuntime()
				.maxMemory() / 8)); // Set LRU cache as max runtime/8
	}

	/**
	 * Synchronized so concurrent first calls share one instance.
	 */
	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Returns the bitmap previously under this key, or null. Null keys or bitmaps are never
	 * stored.
	 */
	public final Bitmap putBitmap(String bitmapMD5, Bitmap bitmap) {
		if (bitmapMD5 != null && bitmap != null) {
			return (Bitmap) cache.put(bitmapMD5, bitmap);
		} else {
			return null;
		}
	}

	public final Bitmap getCachedBitmap(String bitmapMD5) {
		if (bitmapMD5 == null) {
			return null;
		}
		return (Bitmap) cache.get(bitmapMD5);
	}

	// -- Helpers
	/**
	 * Common cache access helper for a resource
	 */
	public static Bitmap loadResourceBitmap(Resources res, int id) {
		ImageCache cache = ImageCache.getInstance();
		// Keys on the Resources object's string form, so another Resources instance caches
		// separately.
		String cacheId = res + "/" + id;

		Bitmap bitmap = cache.getCachedBitmap(cacheId);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(res, id);
			cache.putBitmap(cacheId, bitmap);
		}

		return bitmap;
	}

	/**
	 * Common cache access helper for a file, checking on disk if image is
	 * not cached in memory
	 * 
	 * @param fileName
	 * @return Cached bitmap or null if no image was found
	 */
	public static Bitmap loadFileBitmap(String fileName) {
		ImageCache cache = ImageCache.getInstance();
		Bitmap bitmap = cache.getCachedBitmap(fileName);
		// Not cached in memory, check on disk
		if (bitmap == null){
			bitmap = BitmapFactory.decodeFile(DemoApplication.imageCacheDir + "/"
					+ fileName);
			// A null decode is not cached, so a missing file is retried on every call.
			cache.putBitmap(fileName, bitmap);
		}
		return bitmap;
	}
}
