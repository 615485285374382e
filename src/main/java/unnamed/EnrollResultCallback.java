/*
 * After an enrollment succeeds, records it locally and reloads the event detail. It then refreshes
 * the invite and schedule lists and confirms with a toast.
 */
package unnamed;

import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.InviteActivity;
import com.easemob.chatuidemo.activity.ScheduleActivity;

final class EnrollResultCallback implements ResultCallback2 {
    final EnrollConfirmListener parent;

    EnrollResultCallback(EnrollConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        // Keyed by the activity's userId as a string, the key that CancelEnrollResultCallback
        // later removes.
        DemoApplication.addEnrollment("" + parent.parent.activity.userId);
        //更新活动详情
        parent.parent.activity.loadEventInfo(true, true);
        //触发活动列表更新
        InviteActivity.instance.refresh();
        //触发日程列表更新
        ScheduleActivity.instance.refresh();
        Toast.makeText(parent.parent.activity, "已成功报名", Toast.LENGTH_SHORT).show();
    }
}
