/*
 * Stand-in for the Alipay SDK's listener of the order items of its confirm dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.sdk.app.PayTask;

final class ItemsCallback implements DialogInterface.OnClickListener {
	final PayTaskRunner owner;

	ItemsCallback(PayTaskRunner owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PayTask.a(owner.payTask, owner.orderItems);
	}
}
