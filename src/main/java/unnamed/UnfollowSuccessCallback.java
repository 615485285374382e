package unnamed;

import android.widget.Toast;

import com.easemob.chatuidemo.activity.UserHomePageActivity;

/**
 * Callback fired when the unfollow call succeeds.
 * Updates the button text back to "关注" (follow) and shows a toast.
 */
public final class UnfollowSuccessCallback implements ResultCallback2 {
  final UserHomePageActivity activity;
  
  public UnfollowSuccessCallback(UserHomePageActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // Restores the exact label FollowToggleListener tests for, so the next tap follows again.
    this.activity.followButton.setText("关注");
    // The literal 0 is the short toast duration.
    Toast.makeText(this.activity.hostContext, "已取消关注", Toast.LENGTH_SHORT).show();
  }
}
