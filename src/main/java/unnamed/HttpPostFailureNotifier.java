/*
 * Runs on the UI thread after an AsyncRequest POST fails without a 500 reply, and shows a short
 * toast of the title with a failure suffix.
 */
package unnamed;

import android.widget.Toast;

final class HttpPostFailureNotifier implements Runnable {
	final AsyncRequest task;


        HttpPostFailureNotifier(AsyncRequest task) {
            this.task = task;
        }

	@Override
	public final void run() {
		if (task.title != null) {

			Toast.makeText(task.context, task.title + "失败", Toast.LENGTH_SHORT).show();
		}
	}
}
