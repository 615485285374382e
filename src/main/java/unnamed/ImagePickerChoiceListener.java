/*
 * Dialog item handler that starts image picking in one of two modes, chosen by which item was
 * tapped. The crop setting fixed at construction is forwarded unchanged to both modes.
 */
package unnamed;

import android.content.DialogInterface;

import com.easemob.chatuidemo.utils.ImagePicker;

public final class ImagePickerChoiceListener implements android.content.DialogInterface.OnClickListener {
	final ImagePicker picker;
	private final boolean useCrop;

	public ImagePickerChoiceListener(ImagePicker imagePicker, boolean useCrop) {
		picker = imagePicker;
		this.useCrop = useCrop;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		
		// 第一项与其他项分别启动不同的选取方式，裁剪设置不变
		if(which == 0) {
			picker.startPick(true, useCrop);
		}else {
			picker.startPick(false, useCrop);
		}
	}
}
