/*
 * Passes a tap on the save button to the activity's save method.
 */
package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.ReceiverActivity;

public final class SaveClickListener implements View.OnClickListener {
	final ReceiverActivity activity;

	public SaveClickListener(ReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.save();
	}
}
