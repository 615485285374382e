/*
 * Load-more handler for the comment list: moves to the next page and loads it.
 */
package unnamed;

import com.easemob.chatuidemo.activity.InviteDetailActivity;
import com.easemob.chatuidemo.widget.AutoListView;

public final class EventLoadMoreListener implements AutoListView.OnLoadListener {
    final InviteDetailActivity activity;

    public EventLoadMoreListener(InviteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoad() {
        // With page above 1, InviteUsersListCallback appends instead of clearing.
        activity.page++;
        InviteDetailActivity.loadCommentsFor(activity);
    }
}
