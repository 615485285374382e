package unnamed;

import android.content.Intent;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.LoginActivity;
import com.easemob.chatuidemo.activity.StartupActivity;

/**
 * Timer callback that performs the delayed redirection to the login activity.
 * If the startup timer is still set, starts LoginActivity, dismisses any
 * progress dialog shown by DemoApplication, and finishes the activity of the
 * owning timer task.
 */
final class LoginRedirectTask implements Runnable {
  /**
   * The timer task whose activity is launched from and then finished.
   */
  final StartupTimerTask timerTask;
  
  LoginRedirectTask(StartupTimerTask timerTask) {
    this.timerTask = timerTask;
  }
  
  @Override
  public final void run()
  {
    // Locks only this instance, so it serializes repeated runs of this same object, not runs of
    // different instances.
    synchronized (this)
    {
      // A null timer means the redirect is no longer wanted, so nothing is started or finished.
      if (StartupActivity.timer != null)
      {
        this.timerTask.activity.startActivity(new Intent(this.timerTask.activity, LoginActivity.class));
        if (DemoApplication.getInstance().progressDialog != null) {
          DemoApplication.getInstance().progressDialog.dismiss();
        }
        // Finishing after startActivity keeps the startup screen off the back stack once login is
        // shown.
        this.timerTask.activity.finish();
      }
    }
  }
}
