/*
 * Opens the detail screen for a tapped event, passing its map under the key data.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.InviteActivity;
import com.easemob.chatuidemo.activity.InviteDetailActivity;

import java.util.HashMap;

public final class InviteItemClickListener implements AdapterView.OnItemClickListener {
    final InviteActivity activity;

    public InviteItemClickListener(InviteActivity activity) {
        this.activity = activity;
    }

    //点击列表项后打开详细页面
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps on the last row open nothing.
        if (position != activity.eventList.getCount() - 1) {
            // The adapter index is the list position minus one, so row 1 opens item 0.
            HashMap event = InviteActivity.getEventAdapter(activity).getItemMap(position - 1);
            Intent intent = new Intent(activity, InviteDetailActivity.class);
            intent.putExtra("data", event);
            // Started for a result with request code 0.
            activity.startActivityForResult(intent, 0);
        }
    }
}
