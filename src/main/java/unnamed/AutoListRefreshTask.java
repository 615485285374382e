package unnamed;

import android.app.Activity;

import com.easemob.chatuidemo.widget.AutoListView;

import java.util.TimerTask;

/**
 * Runs ten seconds after a pull to refresh began: stops its timer and hides the refresh header.
 */
public final class AutoListRefreshTask extends TimerTask {
	final AutoListView view;

	public AutoListRefreshTask(AutoListView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Stops the refresh timer so that this runs once. The header is then hidden on the UI
		// thread whether or not the refresh ended.
		cancel();
		if (AutoListView.getRefreshTimer(view) != null) {
			AutoListView.getRefreshTimer(view).cancel();
			AutoListView.clearRefreshTimer(view);
		}
		((Activity) AutoListView.getViewContext(view)).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.refreshComplete();
			}
		});
	}
}
