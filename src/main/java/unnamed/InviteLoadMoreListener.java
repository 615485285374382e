package unnamed;

import com.easemob.chatuidemo.activity.InviteActivity;
import com.easemob.chatuidemo.widget.AutoListView;

/**
 * Load-more handler for the event list: moves to the next page and reloads.
 */
public final class InviteLoadMoreListener implements AutoListView.OnLoadListener {
    final InviteActivity activity;

    public InviteLoadMoreListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoad() {
        activity.page++;
        activity.loadEvents();
    }
}
