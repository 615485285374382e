/*
 * Runs on the UI thread once the big image has downloaded: it decodes the local file, shows either
 * the image or the default picture, and closes the progress dialog.
 */
package unnamed;

import android.util.DisplayMetrics;

import com.easemob.chatuidemo.activity.ShowBigImage;

final class ImageDownloadSuccessRunnable implements Runnable {
    final ImageDownloadListener parent;

    ImageDownloadSuccessRunnable(ImageDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // 显示下载的大图
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen's pixel width and height become the target size passed to
        // BitmapUtils.loadSampledBitmap for the decoded file.
        parent.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        ShowBigImage.setBitmap(parent.activity, BitmapUtils.loadSampledBitmap(ShowBigImage.getLocalFilePath(parent.activity), width, height));

        // When no bitmap comes back, the default image is shown and nothing is cached or marked as
        // downloaded.
        if (ShowBigImage.getBitmap(parent.activity) == null) {
            ShowBigImage.getImageView(parent.activity).setImageResource(ShowBigImage.getDefaultImageRes(parent.activity));
        } else {
            ShowBigImage.getImageView(parent.activity).setImageBitmap(ShowBigImage.getBitmap(parent.activity));
            // The cache key is the local file path, the same path the bitmap was read from.
            ImageCache.getInstance().putBitmap(ShowBigImage.getLocalFilePath(parent.activity), ShowBigImage.getBitmap(parent.activity));
            ShowBigImage.markDownloaded(parent.activity);
        }

        // The dialog is dismissed only if ShowBigImage still holds one.
        if (ShowBigImage.getProgressDialog(parent.activity) != null) {
            ShowBigImage.getProgressDialog(parent.activity).dismiss();
        }
    }
}
