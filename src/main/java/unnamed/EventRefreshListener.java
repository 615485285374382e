/*
 * Pull-to-refresh handler for the comment list: restarts from the first page.
 */
package unnamed;

import com.easemob.chatuidemo.activity.InviteDetailActivity;
import com.easemob.chatuidemo.widget.AutoListView;

public final class EventRefreshListener implements AutoListView.OnRefreshListener {
    final InviteDetailActivity activity;

    public EventRefreshListener(InviteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        //刷新最新数据
        activity.page = 1;
        // Page 1 makes InviteUsersListCallback end the refresh and clear old comments before
        // binding.
        InviteDetailActivity.loadCommentsFor(activity);
    }
}
