/*
 * First step of loading the designate screen: joins the ids in the received array into one string
 * and fetches those users, with DesignateListCallback taking the reply.
 */
package unnamed;

import com.easemob.chatuidemo.activity.InviteDesignateActivity;

import org.json.JSONArray;

public final class DesignateInitCallback implements ResultCallback2 {
    final InviteDesignateActivity activity;

    public DesignateInitCallback(InviteDesignateActivity activity) {
        this.activity = activity;
    }

    //接着获取可邀请报名者列表
    @Override
    public final void onResult(Object result) {
        String userIds = UserApi.joinIds((JSONArray) result, null);
        activity.requester.fetchUsersByIds(userIds, new DesignateListCallback(this));
    }
}
