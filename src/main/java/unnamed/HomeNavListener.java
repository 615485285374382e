package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.UserHomePageActivity;

/**
 * Click listener that returns to the MeetFragment with the current user added.
 *
 * Actions:
 *   1. Adds the current user JSON to the MeetFragment.
 *   2. Switches main tab to index 0.
 *   3. Starts MainActivity.
 */
public final class HomeNavListener implements View.OnClickListener {
  final UserHomePageActivity activity;
  
  public HomeNavListener(UserHomePageActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Requires MeetFragment.instance and MainActivity.instance to exist; either being null throws
    // here.
    MeetFragment.instance.addNewUser(UserHomePageActivity.userJson);
    // The tab is switched before MainActivity is started so it comes up on tab 0.
    MainActivity.instance.setCurrentTab(0);
    this.activity.startActivity(new Intent(this.activity, MainActivity.class));
  }
}
