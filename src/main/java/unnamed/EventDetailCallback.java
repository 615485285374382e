/*
 * Runs once event data is ready. It redraws the comment header and then configures the enter
 * button from the event status. An open event, status "0", gets the list label for its creator;
 * any other user gets a blank label until the enrollment fetch answers. Any other status shows a
 * closed, unclickable button.
 */
package unnamed;

import android.view.View;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.InviteDetailActivity;

public final class EventDetailCallback implements ResultCallback2 {
    final InviteDetailActivity activity;

    public EventDetailCallback(InviteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // The header row shows eventData, so this must follow EventFetchCallback's and
        // InvitedUserCallback's updates.
        InviteDetailActivity.getCommentAdapter(activity).setHeader(activity.eventData);//活动详情
        InviteDetailActivity.getCommentAdapter(activity).notifyDataSetChanged();

        //不同活动状态下的不同行为
        if (((String) activity.eventData.get("status")).equals("0")) {
            // The creator is recognised by comparing the event's user field with currentUserId as
            // strings.
            if (((String) activity.eventData.get("user")).equals(String.valueOf(DemoApplication.currentUserId))) {
                activity.enterButton.setText("报名单");//活动邀请人可查看报名单
            } else {
                // Blank text matches no branch in EnrollButtonListener, so clicks do nothing until
                // EnrollStatusCallback sets a label.
                activity.enterButton.setText("");
                DiscoverApi api = activity.userRequest;
                int eid = activity.eventId;
                EnrollStatusCallback callback = new EnrollStatusCallback(this);
                // The flag from consumeFlag is passed as the task's third argument.
                new BoolParamTask(api.context, "获取报名", callback)
                        .execute("/enroll/fetch", new String[]{"user", "" + DemoApplication.currentUserId, "event", "" + eid},
                                Boolean.valueOf(api.consumeFlag()));
            }
            activity.enterButton.setVisibility(View.VISIBLE);
            // setOnClickListener also makes the view clickable again, undoing the closed branch's
            // setClickable(false).
            activity.enterButton.setOnClickListener(activity.clickListener);//重置点击监听器
        } else {
            activity.enterButton.setVisibility(View.VISIBLE);
            activity.enterButton.setText("已关闭");
            // Blocks clicks; the listener set in the open branch may still be attached.
            activity.enterButton.setClickable(false);
        }
    }
}
