package unnamed;

import com.easemob.chatuidemo.activity.ScheduleActivity;

import org.json.JSONArray;

public final class ScheduleUsersCallback implements ResultCallback2 {
    final ScheduleActivity activity;

    public ScheduleUsersCallback(ScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        activity.eventArray = (JSONArray) result;

        String user1 = UserApi.joinIds(
                activity.eventArray, "user");
        String user2 = UserApi.joinIds(
                activity.eventArray, "invite_users");

        // 合并发起人与受邀用户的ID，任一为空时取另一个
        String userId = user1;
        if (user2.length() > 0)
            if (user1.length() > 0)
                userId = user1 + "," + user2;
            else
                userId = user2;

        String userIdsText = "user_ids: " + userId;
        activity.api.fetchUsersByIds(userId, new ScheduleSendCallback(this));
    }
}
