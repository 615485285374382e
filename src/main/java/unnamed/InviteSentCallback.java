/*
 * After invitations are sent, reloads the event detail and refreshes the invite and schedule
 * lists. It then confirms with a toast and leaves the screen.
 */
package unnamed;

import android.widget.Toast;

import com.easemob.chatuidemo.activity.InviteActivity;
import com.easemob.chatuidemo.activity.InviteDesignateActivity;
import com.easemob.chatuidemo.activity.InviteDetailActivity;
import com.easemob.chatuidemo.activity.ScheduleActivity;

public final class InviteSentCallback implements ResultCallback2 {
    final InviteDesignateActivity activity;

    public InviteSentCallback(InviteDesignateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        //更新活动详情
        InviteDetailActivity.instance.loadEventInfo(true, false);
        //触发活动列表更新
        InviteActivity.instance.refresh();
        //触发日程列表更新
        ScheduleActivity.instance.refresh();
        Toast.makeText(activity, "已发送邀请", Toast.LENGTH_SHORT).show();
        // Leaves only after the refreshes and toast above have been issued.
        activity.back();
    }
}
