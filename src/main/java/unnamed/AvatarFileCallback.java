package unnamed;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.UserHomePageActivity;

import java.io.File;

/**
 * Callback invoked after an avatar image file has been uploaded.
 * Saves the new avatar filename in preferences and submits a null
 * callback to DemoApplication.
 */
public final class AvatarFileCallback implements ResultCallback2 {
  final UserHomePageActivity activity;
  private final File avatarFile;
  
  public AvatarFileCallback(UserHomePageActivity activity, File avatarFile) {
    this.activity = activity;
    this.avatarFile = avatarFile;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // Only the file name is stored, not its path.
    DemoApplication.preferenceStore.setIconName(this.avatarFile.getName());
    // Passes a null callback, so no follow-up runs after submission.
    DemoApplication.refreshUser(null);
  }
}
