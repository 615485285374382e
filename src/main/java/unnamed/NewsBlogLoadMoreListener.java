package unnamed;

import com.easemob.chatuidemo.activity.NewsBlogActivity;
import com.easemob.chatuidemo.widget.AutoListView;

/**
 * At the end of the list, moves to the next page and loads it; because the page is then above 1,
 * the callback appends the results.
 */
public final class NewsBlogLoadMoreListener implements AutoListView.OnLoadListener {
	final NewsBlogActivity activity;

	public NewsBlogLoadMoreListener(NewsBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoad() {
		activity.page++;
		activity.loadNews();
	}
}
