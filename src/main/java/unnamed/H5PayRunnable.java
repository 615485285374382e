/*
 * Runnable that, when run, calls the static H5PayActivity.e with the activity it was given.
 */
package unnamed;

import com.alipay.sdk.app.H5PayActivity;

public final class H5PayRunnable implements Runnable {
    final H5PayActivity activity;

    public H5PayRunnable(H5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        H5PayActivity.e(activity);
    }
}
