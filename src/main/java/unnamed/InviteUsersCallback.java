/*
 * Combines the events fetched by InviteEventsCallback with their users' data and binds both into
 * the event list.
 */
package unnamed;

import com.easemob.chatuidemo.activity.InviteActivity;

import org.json.JSONArray;

final class InviteUsersCallback implements ResultCallback2 {
    final InviteEventsCallback parent;

    InviteUsersCallback(InviteEventsCallback parent) {
        this.parent = parent;
    }

    //连接事件信息和用户信息后显示
    @Override
    public final void onResult(Object result) {
        // On page 1, ends the pull-to-refresh and clears the adapter so the new page replaces the
        // old rows; later pages append.
        if (parent.activity.page == 1) {
            parent.activity.eventList.refreshComplete();
            InviteActivity.getEventAdapter(parent.activity).clear();
        }

        // Passes the number of events in this page so the list can judge whether more remain.
        parent.activity.eventList.onLoadFinished(parent.activity.eventArray.length());
        parent.activity.bindEvents(parent.activity.eventArray, (JSONArray) result);
    }
}
