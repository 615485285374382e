/*
 * At the end of the list, moves to the next page and loads the joined events for it.
 */
package unnamed;

import com.easemob.chatuidemo.activity.ScheduleActivity;
import com.easemob.chatuidemo.widget.AutoListView;

public final class ScheduleLoadMoreListener implements AutoListView.OnLoadListener {
	final ScheduleActivity activity;

	public ScheduleLoadMoreListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoad() {
		activity.page++;
		activity.loadJoinedEvents();
	}
}
