/*
 * Opens the home page of a discussion poster; it holds the adapter's live items list and an index,
 * and reads that entry's "ItemDiscussUserId" only when tapped, so the id comes from whatever the
 * list holds then.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.UserHomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;

final class PostClickListener implements View.OnClickListener {
	final DetailAdapter adapter;
	private final ArrayList list;
	private final int position;

	PostClickListener(DetailAdapter adapter, ArrayList list, int position) {
		this.adapter = adapter;
		this.list = list;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 跳转到个人详情界面
		Intent i = new Intent(adapter.context, UserHomePageActivity.class);
		i.putExtra("id", (String) ((HashMap) list.get(position)).get("ItemDiscussUserId"));
		adapter.context.startActivity(i);
	}

}
