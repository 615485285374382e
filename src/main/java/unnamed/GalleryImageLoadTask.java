/*
 * Loads a gallery image into a PhotoView off the UI thread, with a progress bar shown in its place
 * while it loads. The image is sampled against 640 by 960, and a decoded bitmap is cached under
 * its path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.pridatra.together.R;

public final class GalleryImageLoadTask extends AsyncTask {
	private PhotoView photoView;
	private ProgressBar progressBar;
	private String path;
	private Context context;
	private int width;
	private int height;

	@Override
	protected final Object doInBackground(Object... args) {
		// The execute arguments are ignored, because every input comes from the constructor.
		return BitmapUtils.loadSampledBitmap(this.path, this.width, this.height);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
		// The bar is hidden and the view shown on both success and failure.
		this.progressBar.setVisibility(View.INVISIBLE);
		this.photoView.setVisibility(View.VISIBLE);
		if (bitmap != null) {
			ImageCache.getInstance().putBitmap(this.path, bitmap);
		} else {
			// A failed decode shows a built-in placeholder, which is not cached.
			bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.signin_local_gallry);
		}
		this.photoView.setImageBitmap(bitmap);
	}

	public GalleryImageLoadTask(Context context, String path, PhotoView photoView, ProgressBar progressBar) {
		this.context = context;
		this.path = path;
		this.photoView = photoView;
		this.progressBar = progressBar;
		this.width = 640;
		this.height = 960;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// A size of 0 skips the spinner and shows the view at once.
		if (BitmapUtils.getFileSize(this.path) != 0) {
			this.progressBar.setVisibility(View.VISIBLE);
			this.photoView.setVisibility(View.INVISIBLE);
		} else {
			this.progressBar.setVisibility(View.INVISIBLE);
			this.photoView.setVisibility(View.VISIBLE);
		}
	}

}
