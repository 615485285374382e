/*
 * Toggles a row's check mark and keeps activity.selectedUsers, a list of row positions, in step
 * with it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.easemob.chatuidemo.activity.InviteDesignateActivity;
import com.pridatra.together.R;

public final class DesignateItemClickListener implements AdapterView.OnItemClickListener {
    final InviteDesignateActivity activity;

    public DesignateItemClickListener(InviteDesignateActivity activity) {
        this.activity = activity;
    }

    //点击已经选择的列表项取消其选定
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each row must hold a CheckedTextView with this id; the checked state lives on that view.
        CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.checktv_id);
        if (ctv.isChecked()) {
            ctv.setChecked(false);
            // Unchecking removes the entry equal to this position; checking appends the position
            // as an Integer.
            for (int i = 0; i < activity.selectedUsers.size(); i++) {
                if (((Integer) activity.selectedUsers.get(i)).intValue() == position) {
                    activity.selectedUsers.remove(i);
                }
            }
        } else {
            ctv.setChecked(true);
            activity.selectedUsers.add(Integer.valueOf(position));
        }
    }
}
