/*
 * On pull to refresh, goes back to page 1 and loads the joined events again.
 */
package unnamed;

import com.easemob.chatuidemo.activity.ScheduleActivity;
import com.easemob.chatuidemo.widget.AutoListView;

public final class ScheduleRefreshListener implements AutoListView.OnRefreshListener {
	final ScheduleActivity activity;

	public ScheduleRefreshListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.page = 1;
		activity.loadJoinedEvents();
	}
}
