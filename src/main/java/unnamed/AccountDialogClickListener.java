package unnamed;

import android.content.DialogInterface;

import com.easemob.chatuidemo.activity.SettingAccountActivity;

public final class AccountDialogClickListener implements DialogInterface.OnClickListener {
    final SettingAccountActivity activity;
	private final int first;
	private final int second;
	private final int third;

    public AccountDialogClickListener(SettingAccountActivity activity, int first, int second, int third) {
        this.activity = activity;
		this.first = first;
		this.second = second;
		this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.pay(first, second, third);
    }
}
