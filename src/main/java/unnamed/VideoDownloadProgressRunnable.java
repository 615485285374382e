/*
 * Moves ShowVideoActivity's progress bar to the reported download progress on the UI thread.
 */
package unnamed;

import com.easemob.chatuidemo.activity.ShowVideoActivity;

final class VideoDownloadProgressRunnable implements Runnable {
    final VideoDownloadListener parent;
    private final int progress;

    VideoDownloadProgressRunnable(VideoDownloadListener parent, int progress) {
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The value is passed through unchanged, so it must already fit the bar's range.
        ShowVideoActivity.getProgressBar(parent.activity).setProgress(progress);
    }
}
