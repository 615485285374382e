package unnamed;

import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.IdCardActivity;

/**
 * After the id card upload: reads the user again and shows the new review status.
 */
public final class CardUploadCallback implements ResultCallback2 {
	final IdCardActivity activity;

	public CardUploadCallback(IdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		Toast.makeText(activity, "证件已上传", Toast.LENGTH_SHORT).show();
		// The toast shows at once; the screen redraws only after the user data has come back.
		DemoApplication.refreshUser(new ResultCallback2() {
			@Override
			public void onResult(Object user) {
				// onResume shows the review status of the user just read.
				activity.onResume();
			}
		});
	}
}
