package unnamed;

import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;

/**
 * Callback invoked after the user saves edits on the home page.
 * Shows a "修改已保存" toast, then chains to ProfileReloadCallback
 * to refresh the page with the updated data.
 */
final class SaveProfileCallback implements ResultCallback2 {
  final HomePageEditListener listener;
  
  SaveProfileCallback(HomePageEditListener listener) {
    this.listener = listener;
  }
  
  @Override
  public final void onResult(Object result)
  {
    // The literal 0 is the short toast duration.
    Toast.makeText(this.listener.activity.hostContext, "修改已保存", Toast.LENGTH_SHORT).show();
    // The reload callback is chained here so the page is rebound only after the save has been
    // reported.
    DemoApplication.refreshUser(new ProfileReloadCallback(this));
  }
}
