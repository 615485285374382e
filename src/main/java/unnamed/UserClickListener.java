/*
 * Opens the home page of an invite's poster, reading the "user" field from the given list at the
 * given position when tapped; the list may be InviteAdapter's items or DetailAdapter's
 * headerItems.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.UserHomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;

final class UserClickListener implements View.OnClickListener {
	final InviteAdapter adapter;
	private final ArrayList list;
	private final int position;

	UserClickListener(InviteAdapter adapter, ArrayList list, int position) {
		this.adapter = adapter;
		this.list = list;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context, UserHomePageActivity.class);
		i.putExtra("id", (String) ((HashMap) list.get(position)).get("user"));
		adapter.context.startActivity(i);
	}
}
