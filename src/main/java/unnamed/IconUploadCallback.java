package unnamed;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.UserHomePageActivity;

import java.io.File;

import org.json.JSONException;

/**
 * Callback invoked after the user's icon has been uploaded.
 * Passes the old and the new icon name to the preference store and submits a
 * null callback to DemoApplication.
 */
public final class IconUploadCallback implements ResultCallback2 {
  final UserHomePageActivity activity;
  private final File iconFile;
  
  public IconUploadCallback(UserHomePageActivity activity, File iconFile) {
    this.activity = activity;
    this.iconFile = iconFile;
  }
  
  @Override
  public final void onResult(Object result)
  {
    try {
      // Stores the icon name from the user JSON; a missing "icon" key is only printed and does not
      // stop the steps below.
      DemoApplication.preferenceStore.setIconName(UserHomePageActivity.userJson.getString("icon"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // This second write replaces the first, so the uploaded file's name is what remains stored.
    DemoApplication.preferenceStore.setIconName(this.iconFile.getName());
    // The chained callback is null, so no follow-up action runs.
    DemoApplication.refreshUser(null);
  }
}
