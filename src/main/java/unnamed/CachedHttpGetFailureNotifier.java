/*
 * Runs on the UI thread after a BoolParamTask fails: toasts its title with a failure suffix, then
 * dismisses its dialog.
 */
package unnamed;

import android.widget.Toast;

final class CachedHttpGetFailureNotifier implements Runnable {
	final BoolParamTask task;

        CachedHttpGetFailureNotifier(BoolParamTask task) {
            this.task = task;
        }

	@Override
	public final void run() {
		if (task.title != null) {
			Toast.makeText(task.context, task.title + "失败", Toast.LENGTH_LONG).show();
		}
		if (task.progressDialog != null) {
			task.progressDialog.dismiss();
		}
	}
}
