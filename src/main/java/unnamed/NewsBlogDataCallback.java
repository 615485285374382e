package unnamed;

import com.easemob.chatuidemo.activity.NewsBlogActivity;

import org.json.JSONArray;

/**
 * A page of topics: the first page replaces the list and marks the news read up to its newest
 * topic; the others are added below.
 */
public final class NewsBlogDataCallback implements ResultCallback2 {
	final NewsBlogActivity activity;

	public NewsBlogDataCallback(NewsBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		activity.newsArray = (JSONArray) result;
		// Clearing comes before addAll, so page 1 replaces the list instead of adding to it.
		if (activity.page == 1) {
			NewsBlogActivity.getListView(activity).refreshComplete();
			NewsBlogActivity.getAdapter(activity).clear();
			if (activity.newsArray.length() > 0) {
				// Item 0 is the newest topic. An empty first page leaves the read mark as it was.
				activity.preferenceStore.setTopicDate(activity.newsArray.optJSONObject(0).optString("date"));
			}
		}
		// The list gets this page's count, which may be 0.
		NewsBlogActivity.getListView(activity).onLoadFinished(activity.newsArray.length());
		NewsBlogActivity.getAdapter(activity).addAll(activity.newsArray);
		NewsBlogActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
