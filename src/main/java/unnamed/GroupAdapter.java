/*
 * Adapts a list of GroupManager.Group to rows that show each group's name, reusing a recycled row
 * whenever the list view passes one in. The adapter keeps the caller's list itself, so the list's
 * size and order at each call decide the rows shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatra.together.R;

import java.util.List;

/**
 * The user's groups, by name.
 */
public final class GroupAdapter extends BaseAdapter {
	private final Context context;
	private final List<GroupManager.Group> groups;

	public GroupAdapter(Context context, List<GroupManager.Group> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public GroupManager.Group getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// Inflated without a parent; the list view attaches the row itself.
			row = LayoutInflater.from(context).inflate(R.layout.row_group, null);
		}
		((TextView) row.findViewById(R.id.tv_groupName)).setText(groups.get(position).getName());
		return row;
	}
}
