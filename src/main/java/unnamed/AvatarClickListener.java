/*
 * Click handler for a schedule row's avatar. It opens UserHomePageActivity with the row's "user"
 * value as the "id" extra, and starts it from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chatuidemo.activity.UserHomePageActivity;

import java.util.HashMap;

final class AvatarClickListener implements View.OnClickListener
{
	final ScheduleAdapter adapter;
	private final HashMap item;
	
	AvatarClickListener(ScheduleAdapter adapter, HashMap map)
	{
		this.adapter = adapter;
		item = map;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(adapter.context,
        		UserHomePageActivity.class);
        intent.putExtra("id", (String) item.get("user"));
        adapter.context.startActivity(intent);
	}
}
