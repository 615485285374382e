/*
 * Loads a chat image into an ImageView off the UI thread and makes it open the large-image viewer
 * when tapped. execute takes seven arguments in a fixed order, and ChatImageClickListener later
 * reads them from these fields. The local file is used if it exists, else the thumbnail, both
 * sampled for 120 by 120.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.pridatra.together.R;

import java.io.File;

public final class ChatImageLoadTask extends AsyncTask {
	@Override
	protected final Object doInBackground(Object... args) {
		this.localPath = (String) args[0];
		this.thumbPath = (String) args[1];
		this.remotePath = (String) args[2];
		this.chatType = (EMMessage.ChatType) args[3];
		this.imageView = (ImageView) args[4];
		this.activity = (Activity) args[5];
		this.message = (EMMessage) args[6];
		Bitmap bitmap = null;
		// localPath must be non-null here, since new File(null) throws.
		if (new File(this.localPath).exists()) {
			bitmap = BitmapUtils.loadSampledBitmap(this.localPath, 120, 120);
		} else {
			bitmap = BitmapUtils.loadSampledBitmap(this.thumbPath, 120, 120);
		}
		return bitmap;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
			// The bitmap is cached under localPath even when it was read from the thumbnail.
			ImageCache.getInstance().putBitmap(this.localPath, bitmap);
			this.imageView.setClickable(true);
			this.imageView.setTag(this.localPath);
			this.imageView.setOnClickListener(new ChatImageClickListener(this));
		} else {
			// On failure the placeholder is shown and no click handler is set.
			this.imageView.setImageResource(R.drawable.default_image);
		}
	}

	String localPath = null;
	String thumbPath = null;
	String remotePath = null;
	EMMessage.ChatType chatType;
	private ImageView imageView = null;
	Activity activity;
	EMMessage message = null;

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
