/*
 * On a tap, opens ChatActivity with the "groupId" of the group at that position, read through
 * GroupActivity's static adapter getter. The position maps straight to the adapter, so this
 * assumes no header rows come before the groups.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.GroupActivity;

/**
 * A group opens its chat.
 */
public final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupActivity activity;

	public GroupItemClickListener(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, ChatActivity.class)
				.putExtra("groupId", GroupActivity.getAdapter(activity).getItem(position).getGroupId()));
	}
}
