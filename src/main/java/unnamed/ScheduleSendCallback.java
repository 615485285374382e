package unnamed;

import com.easemob.chatuidemo.activity.ScheduleActivity;

import org.json.JSONArray;

final class ScheduleSendCallback implements ResultCallback {
    final ScheduleUsersCallback parent;

    ScheduleSendCallback(ScheduleUsersCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result2) {
        if (parent.activity.page == 1) {
            parent.activity.eventListView.reset();
            ScheduleActivity.getEventAdapter(parent.activity).clear();
        }

        parent.activity.eventListView.setEventCount(parent.activity.eventArray.length());
        parent.activity.populateEvents(
                parent.activity.eventArray, (JSONArray) result2);
    }
}
