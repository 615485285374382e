/*
 * Joins the group shown on GroupSimpleDetailActivity and posts the outcome back with
 * runOnUiThread. JoinGroupSuccessUi or JoinGroupFailureUi dismisses the given dialog and reports
 * the result. It expects the group to be stored on the activity already, as GroupDetailLoader
 * does.
 */
package unnamed;

import android.app.ProgressDialog;

import com.easemob.chatuidemo.activity.GroupSimpleDetailActivity;

public final class JoinGroupTask implements Runnable {
    final GroupSimpleDetailActivity activity;

    private final ProgressDialog dialog;

    public JoinGroupTask(GroupSimpleDetailActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            // A group needing approval gets a join request with a fixed message; any other group
            // is joined directly. Both count as success.
            if (GroupSimpleDetailActivity.getGroup(activity).requiresApproval()) {
                GroupManager.getInstance().requestJoin(GroupSimpleDetailActivity.getGroupId(activity), "求加入");
            } else {
                GroupManager.getInstance().joinGroup(GroupSimpleDetailActivity.getGroupId(activity));
            }

            activity.runOnUiThread(new JoinGroupSuccessUi(this, dialog));
        } catch (SdkException e) {
            e.printStackTrace();
            activity.runOnUiThread(new JoinGroupFailureUi(this, dialog, e));
        }
    }
}
