/*
 * First step of loading schedule events: it stores the event array on ScheduleActivity, gathers
 * the ids of creators and invited users, and fetches those users, with ScheduleSendCallback
 * finishing the job.
 */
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

        String creatorIds = UserApi.joinIds(
                activity.eventArray, "user");
        String invitedIds = UserApi.joinIds(
                activity.eventArray, "invite_users");

        // 合并发起人与受邀用户的ID，任一为空时取另一个
        String userIds = creatorIds;
        // E.g. creators "3,5" and invitees "7" give "3,5,7"; if both are empty, an empty string is
        // sent.
        if (invitedIds.length() > 0)
            if (creatorIds.length() > 0)
                userIds = creatorIds + "," + invitedIds;
            else
                userIds = invitedIds;

        activity.api.fetchUsersByIds(userIds, new ScheduleSendCallback(this));
    }
}
