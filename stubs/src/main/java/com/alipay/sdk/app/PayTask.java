/*
 * Stand-in for the Alipay SDK's payment task. No payment service is reached: pay() answers
 * unpaid, unless a test's own call of setPaid(true) came first; only then does it notify the
 * order's notify_url of the paid order, as the payment service would, and answer 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.PayItem;

public class PayTask {
	private static boolean paid;
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: whether the next payments go through. */
	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	/** orderInfo is key="value" pairs joined by '&'. */
	public String pay(String orderInfo) {
		if (!paid) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
		try {
			// Alipay's SDK sends orderInfo to Alipay, but here only notify_url is read; without
			// one, the URL fails and pay() answers 6002.
			String notifyUrl = orderInfo.replaceAll(".*notify_url=\"([^\"]*)\".*", "$1");
			HttpURLConnection notify = (HttpURLConnection) new URL(notifyUrl).openConnection();
			notify.setDoOutput(true);
			OutputStream out = notify.getOutputStream();
			out.write((orderInfo.replace("\"", "") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
			out.close();
			if (notify.getResponseCode() != 200) {
				return "resultStatus={8000};memo={};result={}";
			}
		} catch (Exception e) {
			return "resultStatus={6002};memo={网络连接出错};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

	/** No Alipay account is known here. */
	public boolean checkAccountIfExist() {
		return false;
	}

	public static Context a(PayTask task) {
		return task.activity;
	}

	public static void a(PayTask task, PayItem[] items) {
	}
}
