/*
 * Loads a video message's thumbnail into an ImageView off the UI thread and makes it open the
 * video player when tapped. execute takes five arguments in a fixed order, and
 * ChatVideoClickListener later reads them from these fields.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.pridatra.together.R;

public final class ChatThumbnailLoadTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object... args) {
		this.localPath = (String) args[0];
		this.remotePath = (String) args[1];
		this.imageView = (ImageView) args[2];
		this.activity = (Activity) args[3];
		this.message = (EMMessage) args[4];
		// Sampled for 120 by 120 and cached under localPath, while a null result shows the
		// placeholder with no click handler.
		return BitmapUtils.loadSampledBitmap(this.localPath, 120, 120);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
			ImageCache.getInstance().putBitmap(this.localPath, bitmap);
			this.imageView.setClickable(true);
			this.imageView.setTag(this.localPath);
			this.imageView.setOnClickListener(new ChatVideoClickListener(this));
		} else {
			this.imageView.setImageResource(R.drawable.default_image);
		}
	}

	String localPath = null;
	String remotePath = null;
	private ImageView imageView = null;
	Activity activity;
	EMMessage message;

}
