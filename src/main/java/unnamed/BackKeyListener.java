/*
 * Consumes the back key so a dialog stays open; every other key passes through unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按返回按钮无响应的监听器
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
