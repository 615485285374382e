/*
 * Shared click handler for the meet screen header. The settings button opens MeetSetActivity and
 * the coin count opens SettingAccountActivity, both started through the fragment. Clicks on any
 * other view id do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.MeetSetActivity;
import com.easemob.chatuidemo.activity.SettingAccountActivity;
import com.pridatra.together.R;

final class MeetClickListener implements View.OnClickListener {
	
	final MeetFragment fragment;
	
	MeetClickListener (MeetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
			// Both ids are wired to this one listener in MeetFragment.onActivityCreated.
			case R.id.btn_set:
				Intent intent = new Intent(fragment.getActivity(), MeetSetActivity.class);
				fragment.startActivity(intent);
				break;
			case R.id.txt_num:
				fragment.startActivity(new Intent(fragment.getActivity(), SettingAccountActivity.class));
				break;
		}
	}
}
