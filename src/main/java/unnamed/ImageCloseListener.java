/*
 * Click listener that closes the big-image screen by finishing the ShowBigImage activity it holds.
 */
package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.ShowBigImage;

/**
 * 大图预览
 */
public final class ImageCloseListener implements View.OnClickListener {
	final ShowBigImage activity;

	public ImageCloseListener(ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
