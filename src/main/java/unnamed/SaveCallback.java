package unnamed;

import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.ReceiverActivity;

/**
 * After the delivery contact is saved: reads the user again and leaves the screen.
 */
public final class SaveCallback implements ResultCallback2 {
	final ReceiverActivity activity;

	public SaveCallback(ReceiverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		// The toast is shown before finish and stays on screen after the activity closes.
		Toast.makeText(activity, "收货信息已保存", Toast.LENGTH_SHORT).show();
		DemoApplication.refreshUser(null);
		activity.finish();
	}
}
