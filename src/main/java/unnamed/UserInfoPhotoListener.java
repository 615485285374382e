package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.UserInfoActivity;
import com.pridatra.together.R;

/**
 * Click listener that handles avatar and photo upload initiation.
 * When the avatar view is clicked, enables avatar mode (setAvatarMode(true)).
 * When the photo view is clicked, enables photo mode (setAvatarMode(false)).
 */
public final class UserInfoPhotoListener implements View.OnClickListener {
  final UserInfoActivity activity;
  
  public UserInfoPhotoListener(UserInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Clicks on views other than avatar and photo are ignored.
    switch (view.getId()) {
    case R.id.avatar: 
      // The activity flag and the picker mode are set together so both agree on whether the next
      // pick is an avatar or a photo.
      UserInfoActivity.setAvatarMode(this.activity, true);
      UserInfoActivity.getImagePicker(this.activity).showChooser(true);
      break;
    case R.id.photo:
      UserInfoActivity.setAvatarMode(this.activity, false);
      // Photo mode is avatar mode false.
      UserInfoActivity.getImagePicker(this.activity).showChooser(false);
      break;
    default: 
      break;
    }
  }
}
