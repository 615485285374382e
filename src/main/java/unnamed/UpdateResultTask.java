/*
 * Runs on the UI thread with the check result. It offers an update dialog whose buttons start or
 * postpone the download, or, when no update exists, shows a toast only if the caller asked for
 * one.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.Toast;

import com.pridatra.together.R;

final class UpdateResultTask implements Runnable {
    final UpdateCheckTask checkTask;
    private final boolean hasUpdate;
    private final boolean showNoUpdateMsg;

    UpdateResultTask(UpdateCheckTask updateCheckTask, boolean hasUpdate, boolean showNoUpdateMsg) {
        checkTask = updateCheckTask;
        this.hasUpdate = hasUpdate;
        this.showNoUpdateMsg = showNoUpdateMsg;
    }

    @Override
    public final void run() {
        // showNoUpdateMsg keeps a silent check quiet when nothing is new, and it is ignored when
        // an update exists.
        if (hasUpdate) {
            SoftUpdater softUpdater = checkTask.updater;
            AlertDialog.Builder builder = new AlertDialog.Builder(softUpdater.context);
            builder.setTitle(R.string.soft_update_title);
            builder.setMessage(R.string.soft_update_info); // 有版本更新
            builder.setPositiveButton(R.string.soft_update_updatebtn, new UpdateConfirmListener(softUpdater));
            builder.setNegativeButton(R.string.soft_update_later, new UpdateLaterListener(softUpdater));
            builder.create().show();
        } else if (showNoUpdateMsg) {
            Toast.makeText(checkTask.updater.context, R.string.soft_update_no, Toast.LENGTH_LONG).show();
        }
    }
}
