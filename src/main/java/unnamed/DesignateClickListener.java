/*
 * Opens UserHomePageActivity for the invitee whose avatar was tapped, passing "stranger" as "true"
 * and the map's "invited" value as "id"; the adapter is held only for its context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.UserHomePageActivity;

import java.util.HashMap;

final class DesignateClickListener implements View.OnClickListener {
	final DesignateAdapter adapter;
	private final HashMap map;

	DesignateClickListener(DesignateAdapter adapter, HashMap map) {
		this.adapter = adapter;
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context, UserHomePageActivity.class);
		i.putExtra("stranger", "true");
		i.putExtra("id", (String) map.get("invited"));
		adapter.context.startActivity(i);
	}
}
