package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.UserHomePageActivity;

/**
 * Click listener for the "add" button in the photo grid.
 * Switches the home page's image picker to photo mode.
 */
final class AddPhotoClickListener implements View.OnClickListener {
  final PhotoGridAdapter adapter;
  
  AddPhotoClickListener(PhotoGridAdapter adapter) {
    this.adapter = adapter;
  }
  
  /**
   * Switches the image picker to photo mode.
   */
  @Override
  public final void onClick(View view)
  {
    // The static flag and the picker mode are set together so the next pick is handled as an album
    // photo.
    UserHomePageActivity.avatarUploading = false;
    // Requires UserHomePageActivity.instance to be set.
    UserHomePageActivity.instance.imagePicker.showChooser(false);
  }
}
