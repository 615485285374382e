/*
 * Opens InviteDetailActivity for a tapped schedule row, passing that row's data map, and starts it
 * for a result so that ScheduleActivity hears back when the detail closes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.InviteDetailActivity;
import com.easemob.chatuidemo.activity.ScheduleActivity;

/**
 * A row of the schedule opens the event's detail; the footer row is no event.
 */
public final class InviteItemClickListener2 implements AdapterView.OnItemClickListener {
	final ScheduleActivity activity;

	public InviteItemClickListener2(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The last position is the footer row, so a tap on it does nothing.
		if (position != activity.listView.getCount() - 1) {
			Intent intent = new Intent(activity, InviteDetailActivity.class);
			// The list has one row before the events, hence position - 1: for example, the first
			// event at position 1 reads map 0.
			intent.putExtra("data", ScheduleActivity.getAdapter(activity).getMap(position - 1));
			activity.startActivityForResult(intent, 0);
		}
	}
}
