/*
 * Shows the image download's progress in ShowBigImage's progress dialog on the UI thread.
 */
package unnamed;

import com.easemob.chatuidemo.activity.ShowBigImage;

final class ImageDownloadProgressRunnable implements Runnable {
    final ImageDownloadListener parent;
    private final int progress;

    ImageDownloadProgressRunnable(ImageDownloadListener parent, int progress) {
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The progress is shown as a percent, e.g. 42 becomes the message "下载图片: 42%".
        ShowBigImage.getProgressDialog(parent.activity).setMessage("下载图片: " + progress + "%");
    }
}
