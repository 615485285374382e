/*
 * Background step of the update check that runs the network check off the UI thread and then posts
 * the result back to it.
 */
package unnamed;

import android.app.Activity;

final class UpdateCheckTask implements Runnable {
    final SoftUpdater updater;
    private final boolean showMsg;

    UpdateCheckTask(SoftUpdater updater, boolean showMsg) {
        this.updater = updater;
        this.showMsg = showMsg;
    }

    @Override
    public final void run() {
        // The updater's context must be an Activity, because the result is posted through
        // runOnUiThread.
        boolean updateAvailable = updater.isUpdateAvailable();
        ((Activity) updater.context).runOnUiThread(new UpdateResultTask(this, updateAvailable, showMsg));
    }
}
