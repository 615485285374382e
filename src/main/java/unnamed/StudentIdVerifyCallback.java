/*
 * Handles the server's student-id check: a "true" answer continues with the given callback, while
 * each failure counts up on the activity and the second failure locks verification.
 */
package unnamed;

import android.widget.Toast;

import com.easemob.chatuidemo.activity.SchoolInfoActivity;

public final class StudentIdVerifyCallback implements ResultCallback2 {
    final SchoolInfoActivity activity;
	private final ResultCallback2 callback;

    public StudentIdVerifyCallback(SchoolInfoActivity activity, ResultCallback2 callback) {
        this.activity = activity;
		this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        // Trimming drops surrounding whitespace, so "true\n" still counts as a pass.
        String pass = ((String) result).trim();
		if (pass.equals("true")) {
			// The callback may be null, and a pass leaves the failure counter unchanged.
			if (callback != null)
				callback.onResult(null);
			return;
		}

		SchoolInfoActivity.setCounter(activity,
                SchoolInfoActivity.getCounter(activity) + 1);
		// E.g. counter 0 becomes 1 and only warns; the next failure makes it 2, reaches the lock
		// branch and records the lock time.
		if (SchoolInfoActivity.getCounter(activity) < 2) {
			Toast.makeText(activity,
					"学号验证错误，今天还有1次机会",
					Toast.LENGTH_LONG).show();
			return;
		}

		Toast.makeText(activity,
				"学号验证错误2次，今天已被锁定.",
				Toast.LENGTH_LONG).show();

		activity.preferenceStore.setVerifyLockTime();
    }
}
