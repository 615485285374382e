/*
 * Keeps the received event array on InviteActivity, joins each event's user field into an id
 * string and fetches those users. InviteUsersCallback handles the reply.
 */
package unnamed;

import com.easemob.chatuidemo.activity.InviteActivity;

import org.json.JSONArray;

public final class InviteEventsCallback implements ResultCallback2 {
    final InviteActivity activity;

    public InviteEventsCallback(InviteActivity activity) {
        this.activity = activity;
    }

    //接着获取发起事件的用户信息
    @Override
    public final void onResult(Object result) {
        activity.eventArray = (JSONArray) result;
        String userIds = UserApi.joinIds(activity.eventArray, "user");
        activity.pageLoader.fetchUsersByIds(userIds, new InviteUsersCallback(this));
    }
}
