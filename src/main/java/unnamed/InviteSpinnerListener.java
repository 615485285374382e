/*
 * Applies a filter spinner's choice to InviteActivity and reloads the event list from page 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.InviteActivity;
import com.pridatra.together.R;

public final class InviteSpinnerListener implements AdapterView.OnItemSelectedListener {
    final InviteActivity activity;

    public InviteSpinnerListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spn_time:
                // Time choices map to setPageSize values: 0 gives 1, 1 gives 7, and any later
                // position gives 30.
                if (position == 0) {
                    InviteActivity.setPageSize(activity, 1);
                } else if (position == 1) {
                    InviteActivity.setPageSize(activity, 7);
                } else {
                    InviteActivity.setPageSize(activity, 30);
                }
                break;
            case R.id.spn_distance:
                // The distance position is passed on unchanged.
                InviteActivity.setFilterType(activity, position);
                break;
            case R.id.spn_gender:
                // Position 0 clears the filter with null, 1 passes "1", and any other position
                // passes "0".
                if (position == 0) {
                    InviteActivity.setInviteFilter(activity, null);
                } else if (position == 1) {
                    InviteActivity.setInviteFilter(activity, "1");
                } else {
                    InviteActivity.setInviteFilter(activity, "0");
                }
        }
        // Runs for every selection, including spinners not matched above, so each change restarts
        // at page 1.
        activity.page = 1;
        activity.loadEvents();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {

    }
}
