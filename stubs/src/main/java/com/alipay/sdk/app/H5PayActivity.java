/*
 * Stand-in for the Alipay SDK's web payment page: it shows nothing and closes.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class H5PayActivity extends Activity {
	public static void e(H5PayActivity activity) {
		activity.finish();
	}

	/** The page's web chrome client. */
	public static class a {
	}
}
