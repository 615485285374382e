/*
 * Builds and immediately shows an alert dialog with up to two buttons; it ignores touches outside
 * it and the back key, so only a button can close it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * 弹出的提示框的工厂
 */
public final class DialogFactory {
	/**
	 * 按钮的排列顺序，较新的SDK时候使用不同的顺序
	 */
	private static boolean positiveButtonFirst = Build.VERSION.SDK_INT >= 11;

	/**
	 * 构造提示框
	 * 
	 * @param title
	 *            标题
	 * @param msg
	 *            信息
	 * @param positiveText
	 *            积极性的按钮标题
	 * @param positiveListener
	 *            积极的按钮监听器
	 * @param negativeText
	 *            消极的按钮的标题
	 * @param negativeListener
	 *            消极的按钮的监听器
	 * @return 提示框
	 */
	public static Dialog createDialog(Context context, String title,
			String msg, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// On API 11 and above the labels are placed crosswise: negativeText and its listener fill
		// the positive slot, and positiveText fills the negative slot; below 11 each goes to its
		// own slot.
		if (positiveButtonFirst) {
			if (negativeText != null && negativeText.length() > 0
					&& negativeListener != null) {
				builder.setPositiveButton(negativeText, negativeListener);
			}
			// A button is added only when its text is non-empty and its listener non-null, so
			// passing a null listener leaves that button out.
			if (positiveText != null && positiveText.length() > 0
					&& positiveListener != null) {
				builder.setNegativeButton(positiveText, positiveListener);
			}
		} else {
			if (positiveText != null && positiveText.length() > 0
					&& positiveListener != null) {
				builder.setPositiveButton(positiveText, positiveListener);
			}
			if (negativeText != null && negativeText.length() > 0
					&& negativeListener != null) {
				builder.setNegativeButton(negativeText, negativeListener);
			}
		}

		builder.setTitle(title);
		builder.setMessage(msg);

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new BackKeyListener());
		dialog.show();
		return dialog;
	}
}
