/*
 * Opens the home page of the user at the tapped position and passes that user's id as the id
 * extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.RankActivity;
import com.easemob.chatuidemo.activity.UserHomePageActivity;

/**
 * A ranked user opens that user's home page.
 */
public final class RankItemClickListener implements AdapterView.OnItemClickListener {
	final RankActivity activity;

	public RankItemClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes ranks directly, just as the adapter maps each position to the same
		// array entry.
		activity.startActivity(new Intent(activity, UserHomePageActivity.class)
				.putExtra("id", activity.ranks.optJSONObject(position).optString("id")));
	}
}
