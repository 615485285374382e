/*
 * On click, calls refresh on the guide activity's helper before leaving, then opens the login
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.GuidePageActivity;
import com.easemob.chatuidemo.activity.LoginActivity;

/**
 * The last guide page leads to the login screen.
 */
public final class GuideClickListener implements View.OnClickListener {
	final GuidePageActivity activity;

	public GuideClickListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		GuidePageActivity.getHelper(activity).refresh();
		activity.startActivity(new Intent(activity, LoginActivity.class));
		// Finishing removes the guide from the back stack, so pressing back on the login screen
		// does not return to it.
		activity.finish();
	}
}
