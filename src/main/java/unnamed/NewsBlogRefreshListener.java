package unnamed;

import com.easemob.chatuidemo.activity.NewsBlogActivity;
import com.easemob.chatuidemo.widget.AutoListView;

/**
 * On pull to refresh, turns off the loader's auto reset, goes back to page 1 and loads, so the
 * callback replaces the list.
 */
public final class NewsBlogRefreshListener implements AutoListView.OnRefreshListener {
	final NewsBlogActivity activity;

	public NewsBlogRefreshListener(NewsBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.newsLoader.autoReset = false;
		activity.page = 1;
		activity.loadNews();
	}
}
