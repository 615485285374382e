/*
 * Turns payment messages from the worker runnables into toasts: what 1 carries the raw PayTask
 * result string from AlipayPayRunnable, what 2 the account-check Boolean from
 * AlipayAccountCheckRunnable. Any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.SettingAccountActivity;

/**
 * 处理支付结果回调
 */
public final class PayResultHandler extends Handler {
    final SettingAccountActivity activity;

    public PayResultHandler(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String rawResult = (String) msg.obj;
                PayResult payResult = new PayResult(rawResult);
                // 判断resultStatus 为9000则代表支付成功
                String resultStatus = payResult.resultStatus;
                // TextUtils.equals accepts a null status, which falls through to the failure
                // toast; only this success branch calls DemoApplication.refreshUser.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity,
                            "成功购买" + SettingAccountActivity.purchaseDesc,
                            Toast.LENGTH_SHORT).show();

                    DemoApplication.refreshUser(null);
                } else {
                    // Status "8000" gets its own still-confirming toast; every other status,
                    // including null, reports failure.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // msg.obj is concatenated as is, so the Boolean appears as "true" or "false".
                Toast.makeText(activity, "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
