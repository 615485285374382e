/*
 * Runs on the UI thread after an AsyncRequest gets a 500 reply. It toasts the task's message, or,
 * without one, the title with a failure suffix.
 */
package unnamed;

import android.widget.Toast;

final class HttpServerErrorNotifier implements Runnable {
	final AsyncRequest task;

        HttpServerErrorNotifier(AsyncRequest task) {
            this.task = task;
        }

	@Override
	public final void run() {
		if (task.message != null) {
			Toast.makeText(task.context, task.message, Toast.LENGTH_SHORT).show();
		} else if (task.title != null) {

			Toast.makeText(task.context, task.title + "失败", Toast.LENGTH_SHORT).show();
		}
	}
}
