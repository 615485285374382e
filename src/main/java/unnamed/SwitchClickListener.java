/*
 * Flips the shown gender on the activity, then loads the ranking again.
 */
package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.RankActivity;

/**
 * Shows the other gender's list.
 */
public final class SwitchClickListener implements View.OnClickListener {
	final RankActivity activity;

	public SwitchClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.toggleGender();
		activity.loadRank();
	}
}
