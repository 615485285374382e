/*
 * Dialog button handler that cancels the dialog and does nothing with the picker.
 */
package unnamed;

import android.content.DialogInterface;

import com.easemob.chatuidemo.utils.ImagePicker;

public final class ImagePickerCancelListener implements android.content.DialogInterface.OnClickListener {
	final ImagePicker picker;

	public ImagePickerCancelListener(ImagePicker imagePicker) {
		picker = imagePicker;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs.
		dialogInterface.cancel();
	}
}
