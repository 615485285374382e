package unnamed;

import android.view.View;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.UserHomePageActivity;

import org.json.JSONException;

/**
 * Click listener for the follow/unfollow button on the user home page.
 * Toggles between follow and unfollow based on the button's current text:
 *   - "关注" -> sends follow request via activity.follow()
 *   - otherwise -> sends unfollow request via activity.unfollow()
 * After the action, refreshes the contacts list in DemoApplication.
 */
public final class FollowToggleListener implements View.OnClickListener {
  final UserHomePageActivity activity;
  
  public FollowToggleListener(UserHomePageActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      // The button label is the only record of follow state, so the check must match the label set
      // by the follow callbacks exactly.
      if (this.activity.followButton.getText().equals("关注"))
      {
        this.activity.follow(UserHomePageActivity.userJson.getString("id"));
      }
      else
      {
        this.activity.unfollow(UserHomePageActivity.userJson.getString("id"));
      }
      // Contacts are refreshed right after the request is made, not after it completes.
      DemoApplication.getInstance();
      DemoApplication.refreshContacts();
    }
    catch (JSONException e)
    {
      // A missing "id" key skips both the request and the contacts refresh.
      e.printStackTrace();
    }
  }
}
