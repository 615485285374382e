/*
 * Dialog button handler that confirms a pending JavaScript prompt from a web view.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

import com.alipay.sdk.app.H5PayActivity;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    final H5PayActivity.a payCallback;
    final JsPromptResult result;

    public JsPromptConfirmListener(H5PayActivity.a payCallback, JsPromptResult result) {
        this.payCallback = payCallback;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Confirms whatever button index i is passed, which lets the page's prompt call return.
        this.result.confirm();
    }
}
