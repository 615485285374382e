/*
 * Dialog button handler that starts a purchase on SettingAccountActivity with the kind, amount and
 * price fixed when the listener was built.
 */
package unnamed;

import android.content.DialogInterface;

import com.easemob.chatuidemo.activity.SettingAccountActivity;

public final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    final SettingAccountActivity activity;
	private final int kind;
	private final int amount;
	private final int price;

    public AccountDialogClickListener(SettingAccountActivity activity, int kind, int amount, int price) {
        this.activity = activity;
		this.kind = kind;
		this.amount = amount;
		this.price = price;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, so any button wired to this listener starts the
        // payment.
        activity.pay(kind, amount, price);
    }
}
