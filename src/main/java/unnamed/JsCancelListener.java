/*
 * Ends a pending JavaScript dialog from a WebView by cancelling its JsResult when the dialog
 * button it is attached to is pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.alipay.sdk.app.H5PayActivity;

/**
 * Dialog button listener that cancels a JsResult.
 * Simply calls result.cancel().
 */
public final class JsCancelListener implements DialogInterface.OnClickListener {
  final H5PayActivity.a owner;
  final JsResult result;
  
  public JsCancelListener(H5PayActivity.a owner, JsResult result) {
    this.owner = owner;
    this.result = result;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The page's script resumes and sees the dialog as declined; which button fired is ignored.
    this.result.cancel();
  }
}
