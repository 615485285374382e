/*
 * Reloads the comment list from page 1 and then the event details. Both results are ignored.
 */
package unnamed;

import com.easemob.chatuidemo.activity.InviteDetailActivity;

public final class EventReloadCallback implements ResultCallback2 {
    final InviteDetailActivity activity;

    public EventReloadCallback(InviteDetailActivity activity) {
        this.activity = activity;
    }

    //重新获取评论列表
    @Override
    public final void onResult(Object result) {
        activity.page = 1;
        // The comment request's autoReset is cleared before the reload.
        activity.commentRequest.autoReset = false;
        InviteDetailActivity.loadCommentsFor(activity);//获取评论列表
        activity.loadEventInfo(true, false);//更新活动详情
    }
}
