/*
 * Last link of the school-info save chain: after the user record is refreshed it opens
 * MainActivity, sends the welcome request with the current user id and invite code, and closes the
 * school-info screen.
 */
package unnamed;

import android.content.Intent;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.SchoolInfoActivity;

final class SchoolInfoFinishCallback implements ResultCallback2 {
    final SchoolInfoSaveCallback parent;

    SchoolInfoFinishCallback(SchoolInfoSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        parent.parent.activity.startActivity(new Intent(parent.parent.activity, MainActivity.class));

		// The empty-string prefix converts the current user id to a String for the call.
		parent.parent.activity.api.sendWelcome("" + DemoApplication.currentUserId,
                SchoolInfoActivity.getInviteCode(parent.parent.activity));
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return to it.
        parent.parent.activity.finish();
    }
}
