package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.EditProfileActivity;
import com.easemob.chatuidemo.activity.UserHomePageActivity;
import com.pridatra.together.R;

/**
 * Top-level click listener for the home page header actions.
 * Handles two concerns based on the clicked view:
 *   - R.id.avatar: enables avatar upload mode (only on own page) by setting
 *     avatarUploading=true and activating the ImagePicker.
 *   - R.id.btn_edit: saves the user's edits with a callback
 *     chain (SaveProfileCallback -> ProfileReloadCallback).
 * On page 0 the callback is run directly; on page 1 the edits are saved through
 * EditProfileActivity.instance first; on other pages nothing happens.
 */
public final class HomePageEditListener implements View.OnClickListener {
  final UserHomePageActivity activity;
  
  public HomePageEditListener(UserHomePageActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    switch (view.getId()) {
    default: 
      return;
    case R.id.btn_edit:
      // A new save callback is built on every click; it ends in a toast and a reload of the page
      // data.
      ResultCallback2 profileCallback = new SaveProfileCallback(this);
      
      // currentPage selects how edits are saved; pages other than 0 and 1 ignore the click.
      switch (UserHomePageActivity.currentPage) {
      default: 
        return;
      case 0: 
        // Page 0 has nothing to save first, so the success path runs at once with a null result.
        profileCallback.onResult(null);
        return;
      case 1:
        // Page 1 relies on EditProfileActivity.instance being set; the callback runs after its
        // save.
        EditProfileActivity.instance.save(profileCallback);
        return;
      }
    case R.id.avatar: 
      // Avatar upload mode is only enabled on the user's own page; other pages ignore the tap.
      if (UserHomePageActivity.isOwnPage(activity))
      {
        // The static flag and the picker mode are set together so later image handling treats the
        // pick as an avatar.
        UserHomePageActivity.avatarUploading = true;
        activity.imagePicker.showChooser(true);
        return;
      }
      break;
    }
  }
}
