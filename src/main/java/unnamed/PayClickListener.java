/*
 * Dialog click listener that, for any button, calls PayTask.a with the owner's payTask and
 * extraItems; the dialog and the button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.sdk.app.PayTask;

final class PayClickListener implements DialogInterface.OnClickListener {

	final PayTaskRunner owner;
	
	PayClickListener(PayTaskRunner owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        PayTask.a(owner.payTask, owner.extraItems);
	}
}
