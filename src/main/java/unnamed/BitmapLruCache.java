/*
 * Memory cache for bitmaps that weighs each entry by its pixel bytes and frees a bitmap's pixels
 * once the LRU policy evicts it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {
	final ImageCache owner;

	BitmapLruCache(ImageCache imageCache, int maxSize) {
		super(maxSize);
		owner = imageCache;
	}

	@Override
	protected final void entryRemoved(boolean evicted, Object key, Object oldValue,
			Object newValue) {
		Bitmap bitmap = (Bitmap) oldValue;
		// Only evictions recycle. A bitmap replaced by put or removed explicitly is returned to
		// the caller untouched.
		if (evicted && bitmap != null && !bitmap.isRecycled())
			bitmap.recycle(); // recycle the evicted bitmap
	}

	@Override
	protected final int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value; /* return bitmap data size */
		// The size is row bytes times rows, so maxSize is a byte budget: 400 row bytes times 100
		// rows counts as 40000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
