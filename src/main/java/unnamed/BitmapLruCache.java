package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {
	final ImageCache owner;

	BitmapLruCache(ImageCache imageCache, int i) {
		super(i);
		owner = imageCache;
	}

	@Override
	protected final void entryRemoved(boolean z, Object obj, Object obj2,
			Object obj3) {
		Bitmap bitmap = (Bitmap) obj2;
		if (z && bitmap != null && !bitmap.isRecycled())
			bitmap.recycle(); // recycle the evicted bitmap
	}

	@Override
	protected final int sizeOf(Object obj, Object obj2) {
		Bitmap bitmap = (Bitmap) obj2; /* return bitmap data size */
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
