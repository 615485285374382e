/*
 * Draws rows straight from the activity's ranks array, so reloading needs only a new array set by
 * the rank callback followed by a notify.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.RankActivity;
import com.pridatra.together.R;

import org.json.JSONObject;

/**
 * The ranked users: place, avatar, name, university and the greets received.
 */
public final class RankListAdapter extends BaseAdapter {
	private final RankActivity activity;

	public RankListAdapter(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Zero while ranks is still null, before the first answer arrives.
		return activity.ranks == null ? 0 : activity.ranks.length();
	}

	@Override
	public Object getItem(int position) {
		return activity.ranks.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// A reused row is filled again in full below.
			row = LayoutInflater.from(activity).inflate(R.layout.row_rank, null);
		}
		// The place is the position plus one, so position 0 shows 1. before the name; the greet
		// count is followed by its label.
		JSONObject user = activity.ranks.optJSONObject(position);
		((TextView) row.findViewById(R.id.txt_name)).setText((position + 1) + ". " + user.optString("name"));
		((TextView) row.findViewById(R.id.txt_university)).setText(user.optString("university"));
		((TextView) row.findViewById(R.id.txt_num)).setText(user.optInt("greets") + "次招呼");
		ImageUtils.showImageUncached((ImageView) row.findViewById(R.id.avatar), user.optString("icon"));
		return row;
	}
}
