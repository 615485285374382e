/*
 * On click, starts AddInviteActivity from the given ScheduleActivity, which serves both as the
 * Intent's context and as the activity that launches it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.AddInviteActivity;
import com.easemob.chatuidemo.activity.ScheduleActivity;

/**
 * Opens the screen that creates an event.
 */
public final class AddEventClickListener implements View.OnClickListener {
	final ScheduleActivity activity;

	public AddEventClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, AddInviteActivity.class));
	}
}
