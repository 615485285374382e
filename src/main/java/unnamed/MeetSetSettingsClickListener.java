package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.IdCardActivity;
import com.easemob.chatuidemo.activity.MeetSetActivity;

/**
 * The tip of the meet filters: only a verified student may set them, so it opens the id card check.
 */
public final class MeetSetSettingsClickListener implements View.OnClickListener {
	final MeetSetActivity activity;

	public MeetSetSettingsClickListener(MeetSetActivity activity) {
		// Every click opens the id card check; nothing here tests whether the student is already
		// verified.
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, IdCardActivity.class));
	}
}
