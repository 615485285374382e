/*
 * Runs on the UI thread after the video has downloaded: it hides the loading layout, resets the
 * progress bar and plays the local file from the beginning.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.easemob.chatuidemo.activity.ShowVideoActivity;

import java.io.File;

final class VideoDownloadSuccessRunnable implements Runnable {
    final VideoDownloadListener parent;

    VideoDownloadSuccessRunnable(VideoDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ShowVideoActivity.getLoadingLayout(parent.activity).setVisibility(View.GONE);
        // Progress goes back to 0 so the bar starts empty on any later download.
        ShowVideoActivity.getProgressBar(parent.activity).setProgress(0);
        parent.activity.videoView.setVideoURI(Uri.fromFile(new File(ShowVideoActivity.getLocalFilePath(parent.activity))));
        // Seeking to 0 and requesting focus come before start, so playback begins at the first
        // frame with the view focused.
        parent.activity.videoView.seekTo(0);
        parent.activity.videoView.requestFocus();
        parent.activity.videoView.start();
    }
}
