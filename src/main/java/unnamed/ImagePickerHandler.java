/*
 * Runs image-picking steps on the handler's thread, chosen by message code: showing a loading
 * dialog, cropping, starting a media scan behind a loading dialog, or, for code 5, cleaning up and
 * reporting that no photo was taken. The dialog is stored on the picker so that code 5 can close
 * it later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.easemob.chatuidemo.utils.ImagePicker;

public final class ImagePickerHandler extends Handler {
	final ImagePicker picker;

	public ImagePickerHandler(ImagePicker imagePicker) {
		picker = imagePicker;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			picker.progressDialog = ImagePicker
					.createLoadingDialog(ImagePicker.getContext(picker));
			picker.progressDialog.show();// 显示加载Dialog
			break;

		case 2:
			ImagePicker.cropImage(picker, ImagePicker.getContext(picker));// 裁剪图片
			break;

		case 3:
			picker.progressDialog = ImagePicker
					.createLoadingDialog(ImagePicker.getContext(picker));
			picker.progressDialog.show();// 显示加载Dialog
			// The scan runs on its own thread, and the loading dialog is shown first.
			picker.new ScanMediaThread(ImagePicker.getContext(picker)).start();
			break;
		case 4:
			ImagePicker.cropImage(picker, ImagePicker.getContext(picker));// 裁剪图片
			break;
		case 5:
			if ((picker.progressDialog != null)
					&& picker.progressDialog.isShowing()) {
				picker.progressDialog.dismiss();// 关闭Dialog
			}
			// unregisterReceiver throws when the receiver is not registered. The exception is
			// swallowed so the toast still shows.
			try {
				ImagePicker.getContext(picker).unregisterReceiver(ImagePicker.getMediaReceiver(picker));
			} catch (Exception e) {
			}
			Toast.makeText(ImagePicker.getContext(picker), "no take photo", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
