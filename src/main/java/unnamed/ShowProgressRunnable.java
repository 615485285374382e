/*
 * Creates the holder's progress dialog on first use and reuses it afterwards, applies
 * cancelability, cancel listener and message, then shows it. If showing throws, the reference is
 * dropped so the next run builds a new dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * ProgressHolder用来显示进度对话框的Runnable
 */
final class ShowProgressRunnable implements Runnable {
	/**
	 * 拥有者
	 */
	final ProgressHolder owner;
	/**
	 * 是否对话框可取消
	 */
	final boolean cancelable;
	final DialogInterface.OnCancelListener cancelListener;
	final CharSequence message;

	/**
	 * 构造函数,传入参数
	 * 
	 * @param holder
	 *            拥有者
	 * @param cancelable
	 *            是否可取消
	 * @param cancelListener
	 *            取消监听器
	 * @param message
	 *            显示的信息
	 */
	ShowProgressRunnable(ProgressHolder holder, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, CharSequence message) {
		super();
		this.owner = holder;
		this.cancelable = cancelable;
		this.cancelListener = cancelListener;
		this.message = message;
	}

	@Override
	public final void run() {
		// Properties are set again on every run, so a reused dialog takes this runnable's message
		// and listener.
		if (owner.dialog == null) {
			owner.dialog = new ProgressDialog(owner.context);
		}
		// 设置对话框属性
		owner.dialog.setCancelable(cancelable);
		owner.dialog.setOnCancelListener(cancelListener);
		owner.dialog.setMessage(message);
		// 显示对话框
		try {
			owner.dialog.show();
		} catch (Exception e) {
			owner.dialog = null;
		}
	}
}
