package unnamed;

import com.easemob.chatuidemo.activity.InviteActivity;
import com.easemob.chatuidemo.widget.AutoListView;

/**
 * Pull-to-refresh handler for the event list: returns to page 1 and reloads.
 */
public final class InviteRefreshListener implements AutoListView.OnRefreshListener {
    final InviteActivity activity;

    public InviteRefreshListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        //刷新最新数据
        activity.page = 1;
        activity.loadEvents();
    }
}
