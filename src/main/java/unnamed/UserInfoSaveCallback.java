package unnamed;

import com.easemob.chatuidemo.activity.UserInfoActivity;

/**
 * Callback that marks the photo as uploaded on the UserInfoActivity.
 */
public final class UserInfoSaveCallback implements ResultCallback2 {
  final UserInfoActivity activity;
  
  public UserInfoSaveCallback(UserInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // Passes the activity to a static helper that records the photo upload; the result argument is
    // ignored.
    UserInfoActivity.markPhotoUploaded(this.activity);
  }
}
