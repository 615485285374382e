/*
 * Receives video download callbacks for ShowVideoActivity and forwards each one to the UI thread
 * as a runnable; success starts playback, progress moves the bar, and failure first deletes the
 * file at the local path.
 */
package unnamed;

import com.easemob.chatuidemo.activity.ShowVideoActivity;

import java.io.File;

public final class VideoDownloadListener implements DownloadListener {
    final ShowVideoActivity activity;

    public VideoDownloadListener(ShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadSuccess(String path) {
        activity.runOnUiThread(new VideoDownloadSuccessRunnable(this));
    }

    @Override
    public final void onDownloadProgress(int progress) {
        activity.runOnUiThread(new VideoDownloadProgressRunnable(this, progress));
    }

    @Override
    public final void onDownloadError(String error) {
        // The file at the target path is removed before the error is posted, so a partial download
        // is not left there.
        File file = new File(ShowVideoActivity.getLocalFilePath(activity));
        if (file.exists())
            file.delete();
        activity.runOnUiThread(new VideoDownloadErrorRunnable(this));
    }
}
