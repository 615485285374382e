/*
 * Runs when comments arrive: keeps them on the activity, joins their user ids and fetches those
 * users for InviteUsersListCallback.
 */
package unnamed;

import com.easemob.chatuidemo.activity.InviteDetailActivity;

import org.json.JSONArray;

public final class InviteUsersFetchCallback implements ResultCallback2 {
    final InviteDetailActivity activity;

    public InviteUsersFetchCallback(InviteDetailActivity activity) {
        this.activity = activity;
    }

    //评论列表到来后
    @Override
    public final void onResult(Object result) {
        activity.comments = (JSONArray) result;
        String userIds = UserApi.joinIds(activity.comments, "user");
        activity.requester.fetchUsersByIds(userIds, new InviteUsersListCallback(this));//获取评论者信息
    }
}
