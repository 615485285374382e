package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.pridatra.together.R;

import unnamed.AccountDialogClickListener;
import unnamed.AlipayPayRunnable;
import unnamed.CommonUtils2;
import unnamed.PayResultHandler;

/**
 * The account: the coins and the membership, and the packs of coins and months to buy through
 * Alipay.
 */
public class SettingAccountActivity extends Activity implements View.OnClickListener {
	/** What the last purchase buys, as the success toast names it. */
	public static String purchaseDesc;
	/**
	 * Reachable from outside through getHandler.
	 */
	private final Handler handler = new PayResultHandler(this);
	/** The rows: the ids, what each buys (0 coins, 1 months), how many, and the price in yuan. */
	private static final int[][] OFFERS = { { R.id.rl_coin_20, 0, 20, 2 }, { R.id.rl_coin_40, 0, 40, 4 },
			{ R.id.rl_coin_100, 0, 100, 10 }, { R.id.rl_coin_200, 0, 200, 20 }, { R.id.rl_month_3, 1, 3, 15 },
			{ R.id.rl_month_6, 1, 6, 30 }, { R.id.rl_month_12, 1, 12, 60 } };

	public static Handler getHandler(SettingAccountActivity activity) {
		return activity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_account);
		// Each row gets this listener; onClick finds the row by its id.
		for (int[] offer : OFFERS) {
			findViewById(offer[0]).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.txt_num)).setText("巧约币：" + DemoApplication.userInfo.optInt("coins"));
		((TextView) findViewById(R.id.txt_member)).setText(DemoApplication.isMember()
				? "会员到期：" + DemoApplication.userInfo.optString("expired") : "还不是会员");
	}

	@Override
	public void onClick(View v) {
		for (int[] offer : OFFERS) {
			if (offer[0] == v.getId()) {
				new AlertDialog.Builder(this).setTitle("确认购买")
						.setMessage(describe(offer[1], offer[2]) + "，¥" + offer[3])
						.setPositiveButton("确定", new AccountDialogClickListener(this, offer[1], offer[2], offer[3]))
						.setNegativeButton("取消", null).show();
			}
		}
	}

	static String describe(int kind, int amount) {
		return kind == 0 ? amount + "枚巧约币" : amount + "个月会员";
	}

	/**
	 * Pays the price for the coins (kind 0) or months (kind 1); the backend credits the current
	 * user once Alipay notifies it of the paid order.
	 */
	public void pay(int kind, int amount, int price) {
		// Set before the payment starts so the result toast can name it.
		purchaseDesc = describe(kind, amount);
		// The order number is the current milliseconds, so two orders in one millisecond share it;
		// the body reads e.g. "7:coins:20" for user 7 buying 20 coins; total_fee is the whole-yuan
		// price.
		String orderInfo = "out_trade_no=\"" + System.currentTimeMillis() + "\"&subject=\"" + purchaseDesc
				+ "\"&body=\"" + DemoApplication.currentUserId + ":" + (kind == 0 ? "coins" : "months") + ":" + amount
				+ "\"&total_fee=\"" + price + "\"&notify_url=\"" + CommonUtils2.buildUrl("/pay/notify", null) + "\"";
		// The payment runs on a new thread so the screen is not held while it waits.
		new Thread(new AlipayPayRunnable(this, orderInfo)).start();
	}

	public void back(View v) {
		finish();
	}
}
