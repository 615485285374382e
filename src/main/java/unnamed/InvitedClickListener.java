/*
 * Opens UserHomePageActivity with the invitee id captured when the detail row was bound, started
 * from the adapter's context; unlike the designate listener it adds no "stranger" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.UserHomePageActivity;

final class InvitedClickListener implements View.OnClickListener {
	final DetailAdapter adapter;
	private final String id;

	InvitedClickListener(DetailAdapter adapter, String id) {
		this.adapter = adapter;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		// 跳转到个人详情界面
		Intent i = new Intent(adapter.context, UserHomePageActivity.class);
		i.putExtra("id", id);
		adapter.context.startActivity(i);

	}
}
