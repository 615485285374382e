/*
 * On a touch down, hides the soft keyboard of whichever view in GroupActivity holds focus, using
 * the activity's InputMethodManager.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.easemob.chatuidemo.activity.GroupActivity;

/**
 * A touch on the list hides the keyboard.
 */
public final class GroupTouchListener implements View.OnTouchListener {
	final GroupActivity activity;

	public GroupTouchListener(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.getCurrentFocus() != null) {
			GroupActivity.getInputMethodManager(activity).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
		// Returning false leaves the touch unconsumed, so the list still scrolls and handles item
		// clicks.
		return false;
	}
}
