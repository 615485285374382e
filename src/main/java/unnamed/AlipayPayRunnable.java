/*
 * Submits an order string to PayTask.pay, which returns the raw payment result as a string, and
 * posts that string to SettingAccountActivity's handler so the UI thread can react to it.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.easemob.chatuidemo.activity.SettingAccountActivity;

public final class AlipayPayRunnable implements Runnable {
    final SettingAccountActivity activity;
	private final String orderInfo;

    public AlipayPayRunnable(SettingAccountActivity activity, String orderInfo) {
        this.activity = activity;
		this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        // A what of 1 is the case that PayResultHandler parses with PayResult to choose the
        // success, pending or failure toast.
        msg.what = 1;
        msg.obj = result;
        SettingAccountActivity.getHandler(activity).sendMessage(msg);
    }
}
