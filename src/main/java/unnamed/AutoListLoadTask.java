package unnamed;

import android.app.Activity;

import com.easemob.chatuidemo.widget.AutoListView;

import java.util.TimerTask;

/**
 * Runs ten seconds after a load of the next page began: stops its timer and ends the load if it
 * still runs, so that a load that never answered does not block the next one.
 */
public final class AutoListLoadTask extends TimerTask {
	final AutoListView view;

	public AutoListLoadTask(AutoListView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Cancels this task and the view's load timer so that it fires once, and clears the timer
		// field.
		cancel();
		if (AutoListView.getLoadTimer(view) != null) {
			AutoListView.getLoadTimer(view).cancel();
			AutoListView.clearLoadTimer(view);
		}
		((Activity) AutoListView.getViewContext(view)).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AutoListView.isLoading(view)) {
					view.onLoadFinished(view.getPageSize());
				}
			}
		});
	}
}
