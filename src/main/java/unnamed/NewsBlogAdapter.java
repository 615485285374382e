/*
 * Adapts a list of topic JSON objects to blog rows. clear swaps in an empty list and addAll
 * appends one page; neither notifies the list, so the page callback calls notifyDataSetChanged
 * after them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.NewsBlogActivity;
import com.pridatra.together.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The topics of the news list: title, date, text and picture.
 */
public final class NewsBlogAdapter extends BaseAdapter {
	private final NewsBlogActivity activity;
	private ArrayList<JSONObject> topics = new ArrayList<JSONObject>();

	public NewsBlogAdapter(NewsBlogActivity activity) {
		this.activity = activity;
	}

	public void clear() {
		topics = new ArrayList<JSONObject>();
	}

	public void addAll(JSONArray more) {
		for (int i = 0; i < more.length(); i++) {
			topics.add(more.optJSONObject(i));
		}
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// Rows are reused; every field is set below on each call, so a recycled row never keeps
		// the text or picture of an earlier topic.
		if (row == null) {
			row = LayoutInflater.from(activity).inflate(R.layout.row_blog, null);
		}
		JSONObject topic = topics.get(position);
		((TextView) row.findViewById(R.id.topic_title)).setText(topic.optString("title"));
		((TextView) row.findViewById(R.id.topic_date)).setText(topic.optString("date"));
		((TextView) row.findViewById(R.id.topic_body)).setText(topic.optString("body"));
		// A missing field gives an empty string from optString.
		ImageUtils.showImageUncached((ImageView) row.findViewById(R.id.topic_image), topic.optString("image"));
		return row;
	}
}
