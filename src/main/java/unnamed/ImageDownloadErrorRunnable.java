/*
 * Runs on the UI thread after an image download fails, closing the progress dialog and putting the
 * screen's default image into the image view.
 */
package unnamed;

import com.easemob.chatuidemo.activity.ShowBigImage;

final class ImageDownloadErrorRunnable implements Runnable {
    final ImageDownloadListener parent;

    ImageDownloadErrorRunnable(ImageDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ShowBigImage.getProgressDialog(parent.activity).dismiss();
        ShowBigImage.getImageView(parent.activity).setImageResource(ShowBigImage.getDefaultImageRes(parent.activity));
    }
}
