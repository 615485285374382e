package unnamed;

import com.easemob.chatuidemo.activity.UserHomePageActivity;

import org.json.JSONObject;

/**
 * Callback invoked when user profile data has been loaded.
 * Stores the user JSON in the static field, triggers ViewPager
 * adapter setup, tab initialization, and finally binds user info to views.
 */
public final class ProfileLoadCallback implements ResultCallback2 {
  final UserHomePageActivity activity;
  
  public ProfileLoadCallback(UserHomePageActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // The static field is set first because the pager and tab setup below read it.
    UserHomePageActivity.userJson = (JSONObject)result;
    // The order pager, tabs, then binding is kept so views exist before user data is bound to
    // them.
    this.activity.initViewPager();
    this.activity.initTabs();
    this.activity.bindUserInfo(UserHomePageActivity.userJson);
  }
}
