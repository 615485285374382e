/*
 * Asks PayTask whether a payment account exists and hands the answer back to
 * SettingAccountActivity through its handler, so the check can run on a worker thread instead of
 * the UI thread.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.easemob.chatuidemo.activity.SettingAccountActivity;

public final class AlipayAccountCheckRunnable implements Runnable {
    final SettingAccountActivity activity;

    public AlipayAccountCheckRunnable(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 构造PayTask 对象
        PayTask payTask = new PayTask(activity);

        // 调用查询接口，获取查询结果
        boolean isExist = payTask.checkAccountIfExist();

        // A what of 2 with a Boolean obj is the message kind that PayResultHandler's case 2 turns
        // into a check-result toast.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = isExist;
        SettingAccountActivity.getHandler(activity).sendMessage(msg);
    }
}
