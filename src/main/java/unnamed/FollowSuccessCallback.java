package unnamed;

import android.widget.Toast;

import com.easemob.chatuidemo.activity.UserHomePageActivity;

/**
 * Callback fired when the follow call succeeds.
 * Updates the button text to "取消关注" (unfollow) and shows a short toast
 * informing the user that following enables long-term contact.
 */
public final class FollowSuccessCallback implements ResultCallback2 {
  final UserHomePageActivity activity;
  
  public FollowSuccessCallback(UserHomePageActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // This label must equal the one FollowToggleListener compares, or the next tap does the wrong
    // action.
    this.activity.followButton.setText("取消关注");
    // The literal 0 is the short toast duration.
    Toast.makeText(this.activity.hostContext, "关注后可以长期联系", Toast.LENGTH_SHORT).show();
  }
}
