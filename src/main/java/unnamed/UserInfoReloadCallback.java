package unnamed;

import com.easemob.chatuidemo.activity.UserInfoActivity;

/**
 * Callback that marks the avatar as uploaded on the UserInfoActivity.
 */
public final class UserInfoReloadCallback implements ResultCallback2 {
  final UserInfoActivity activity;
  
  public UserInfoReloadCallback(UserInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // Passes the activity to a static helper that records the avatar upload; the result argument
    // is ignored.
    UserInfoActivity.markAvatarUploaded(this.activity);
  }
}
