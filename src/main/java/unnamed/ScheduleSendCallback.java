/*
 * Final step of loading a schedule page: it receives the users for the stored events and fills the
 * list with both.
 */
package unnamed;

import com.easemob.chatuidemo.activity.ScheduleActivity;

import org.json.JSONArray;

final class ScheduleSendCallback implements ResultCallback2 {
    final ScheduleUsersCallback parent;

    ScheduleSendCallback(ScheduleUsersCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        // Page 1 is a refresh, so the refresh state ends and old rows are cleared before the new
        // ones arrive; later pages append.
        if (parent.activity.page == 1) {
            parent.activity.listView.refreshComplete();
            ScheduleActivity.getAdapter(parent.activity).clear();
        }

        // onLoadFinished gets the number of events in this batch, taken from the array
        // ScheduleUsersCallback stored.
        parent.activity.listView.onLoadFinished(parent.activity.eventArray.length());
        parent.activity.populateEvents(
                parent.activity.eventArray, (JSONArray) result);
    }
}
