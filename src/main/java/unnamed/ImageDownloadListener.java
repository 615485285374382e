/*
 * Receives download callbacks for ShowBigImage and forwards each one through runOnUiThread as a
 * small runnable, because those runnables change views, which must only happen on the UI thread.
 */
package unnamed;

import com.easemob.chatuidemo.activity.ShowBigImage;

import java.io.File;

public final class ImageDownloadListener implements DownloadListener {
	final ShowBigImage activity;

	public ImageDownloadListener(ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadSuccess(String path) {
        activity.runOnUiThread(new ImageDownloadSuccessRunnable(this));
	}

	@Override
	public final void onDownloadError(String error) {
        // Whatever file sits at the target path is deleted before the error is reported, so no
        // partial download is left there.
        File file = new File(ShowBigImage.getLocalFilePath(activity));
        if (file.exists()) {
            file.delete();
        }
        activity.runOnUiThread(new ImageDownloadErrorRunnable(this));
	}

	@Override
	public final void onDownloadProgress(int progress) {
        activity.runOnUiThread(new ImageDownloadProgressRunnable(this, progress));
	}
}
