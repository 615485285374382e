package unnamed;

import android.app.Activity;

final class UpdateCheckTask implements Runnable {
    final SoftUpdater updater;
    private final boolean showMsg;

    UpdateCheckTask(SoftUpdater sup, boolean z) {
        updater = sup;
        showMsg = z;
    }

    @Override
    public final void run() {
        boolean updateAvailable = updater.isUpdateAvailable();
        ((Activity) updater.context).runOnUiThread(new UpdateResultTask(this, updateAvailable, showMsg));
    }
}
