package unnamed;

import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Runs on the UI thread after a join attempt fails: dismisses the progress dialog and toasts the
 * exception message.
 */
final class JoinGroupFailureUi implements Runnable {
    final JoinGroupTask task;
    private final ProgressDialog dialog;
    private final SdkException error;

    JoinGroupFailureUi(JoinGroupTask task, ProgressDialog dialog, SdkException error) {
        this.task = task;
        this.dialog = dialog;
        this.error = error;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Toast.makeText(task.activity, "加入群聊失败：" + error.getMessage(),
                Toast.LENGTH_SHORT).show();
    }
}
