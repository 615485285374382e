/*
 * Stores the ranked users returned by a request on the activity and tells the rank list to redraw
 * from them.
 */
package unnamed;

import com.easemob.chatuidemo.activity.RankActivity;

import org.json.JSONArray;

public final class RankCallback implements ResultCallback2 {
	final RankActivity activity;

	public RankCallback(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		activity.ranks = (JSONArray) result;
		RankActivity.getRankAdapter(activity).notifyDataSetChanged();
	}
}
