/*
 * After a cancellation succeeds, drops the enrollment locally and reloads the event detail. It
 * then refreshes the invite and schedule lists and shows a short toast; the result itself is
 * ignored.
 */
package unnamed;

import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.InviteActivity;
import com.easemob.chatuidemo.activity.ScheduleActivity;

final class CancelEnrollResultCallback implements ResultCallback2 {
    final CancelEnrollConfirmListener parent;

    CancelEnrollResultCallback(CancelEnrollConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        // The key is the activity's userId as a string, the same key EnrollResultCallback passes
        // to addEnrollment.
        DemoApplication.removeEnrollment("" + parent.parent.activity.userId);
        //更新活动详情
        parent.parent.activity.loadEventInfo(true, true);
        //触发活动列表更新
        InviteActivity.instance.refresh();
        //触发日程列表更新
        ScheduleActivity.instance.refresh();
        Toast.makeText(parent.parent.activity, "已取消报名", Toast.LENGTH_SHORT).show();
    }
}
