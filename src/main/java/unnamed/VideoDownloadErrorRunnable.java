/*
 * Runnable posted to the UI thread by VideoDownloadListener after a video download fails.
 */
package unnamed;

final class VideoDownloadErrorRunnable implements Runnable {
    final VideoDownloadListener parent;

    VideoDownloadErrorRunnable(VideoDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
    }
}
