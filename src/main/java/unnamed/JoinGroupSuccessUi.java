package unnamed;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.GroupSimpleDetailActivity;

/**
 * Runs on the UI thread after a join succeeds: dismisses the progress dialog, toasts, and disables
 * the join button.
 */
final class JoinGroupSuccessUi implements Runnable {
    final JoinGroupTask task;
    private final ProgressDialog dialog;

    JoinGroupSuccessUi(JoinGroupTask task, ProgressDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Toast.makeText(task.activity, "加入群聊成功", Toast.LENGTH_SHORT).show();
        GroupSimpleDetailActivity.getJoinButton(task.activity).setEnabled(false);
    }
}
