/*
 * Runnable that holds the order data for one dialog until it runs. On run it wraps itself in
 * listener objects and passes the order info, signature fields, return URL, listeners and
 * PayTask.a(payTask) to DialogFactory.createDialog.
 */
package unnamed;

import com.alipay.sdk.app.PayTask;

public final class PayTaskRunner implements Runnable {
    final PayTask payTask;
    final PayItem[] orderItems;
    final PayItem[] extraItems;
    final String orderInfo;
    final String sign;
    final String signType;
    final String returnUrl;
    
    public PayTaskRunner(PayTask payTask, PayItem[] orderItems, PayItem[] extraItems, String orderInfo, String sign, String signType, String returnUrl) {
        this.payTask = payTask;
        this.orderItems = orderItems;
        this.extraItems = extraItems;
        this.orderInfo = orderInfo;
        this.sign = sign;
        this.signType = signType;
        this.returnUrl = returnUrl;
    }
    
    @Override
    public final void run() {
        // Each listener is built only when its array is non-null, and null is passed otherwise.
        // orderItems gates the items callback and extraItems gates the pay-click callback.
        ItemsCallback itemsListener = orderItems != null ? new ItemsCallback(this) : null;
        PayClickListener payListener = extraItems != null ? new PayClickListener(this) : null;
        DialogFactory.createDialog(PayTask.a(payTask), orderInfo, sign, signType, itemsListener, returnUrl, payListener);
    }
}
