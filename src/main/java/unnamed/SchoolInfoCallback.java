package unnamed;

import android.content.Intent;

import com.easemob.chatuidemo.activity.SchoolInfoActivity;
import com.easemob.chatuidemo.activity.UserInfoActivity;

/**
 * Callback that navigates to SchoolInfoActivity to collect school info,
 * then finishes the current UserInfoActivity.
 */
public final class SchoolInfoCallback implements ResultCallback2 {
  final UserInfoActivity activity;
  
  public SchoolInfoCallback(UserInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // The next screen is started before finishing so this activity does not stay on the back
    // stack.
    this.activity.startActivity(new Intent(this.activity, SchoolInfoActivity.class));
    this.activity.finish();
  }
}
