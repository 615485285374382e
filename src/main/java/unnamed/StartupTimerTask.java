/*
 * Timer callback for StartupActivity that hands the work to LoginRedirectTask on the UI thread,
 * since a TimerTask runs on the timer's own thread.
 */
package unnamed;

import com.easemob.chatuidemo.activity.StartupActivity;

import java.util.TimerTask;

public final class StartupTimerTask extends TimerTask {
    final StartupActivity activity;

    public StartupTimerTask(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new LoginRedirectTask(this));
    }
}
