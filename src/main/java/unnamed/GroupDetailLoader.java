/*
 * Fetches the group for the activity's group id and stores it on the activity. It then posts
 * GroupDetailUiUpdate or, on SdkException, GroupDetailErrorUi with runOnUiThread.
 */
package unnamed;

import com.easemob.chatuidemo.activity.GroupSimpleDetailActivity;

public final class GroupDetailLoader implements Runnable {
    final GroupSimpleDetailActivity activity;

    public GroupDetailLoader(GroupSimpleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The group is stored before the update is posted, so GroupDetailUiUpdate can read it.
            GroupSimpleDetailActivity.setGroup(activity, GroupManager.getInstance().fetchGroup(GroupSimpleDetailActivity.getGroupId(activity)));
            activity.runOnUiThread(new GroupDetailUiUpdate(this));
        } catch (SdkException e) {
            e.printStackTrace();
            activity.runOnUiThread(new GroupDetailErrorUi(this, e));
        }
    }
}
