package unnamed;

import org.json.JSONObject;

/**
 * Callback that rebinds user info after profile data has been re-fetched.
 * Receives the refreshed user JSON and applies it to the
 * home page views via bindUserInfo().
 */
final class ProfileReloadCallback implements ResultCallback2 {
  final SaveProfileCallback saveCallback;
  
  ProfileReloadCallback(SaveProfileCallback saveCallback) {
    this.saveCallback = saveCallback;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // The result must be a JSONObject with the refreshed user; any other type fails the cast.
    this.saveCallback.listener.activity.bindUserInfo((JSONObject)result);
  }
}
