/*
 * Runs on the UI thread after the group loads. It hides the loading view, enables joining for
 * non-members, and fills the name, description and owner views.
 */
package unnamed;

import android.view.View;

import com.easemob.chatuidemo.activity.GroupSimpleDetailActivity;

final class GroupDetailUiUpdate implements Runnable {
    final GroupDetailLoader loader;

    GroupDetailUiUpdate(GroupDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        GroupSimpleDetailActivity.getLoadingView(loader.activity).setVisibility(View.INVISIBLE);

        // Members leave the join button as it was; only a user missing from getMemberIds gets it
        // enabled.
        if (!GroupSimpleDetailActivity.getGroup(loader.activity).getMemberIds().contains(ChatManager.getInstance().getUserId())) {
            GroupSimpleDetailActivity.getJoinButton(loader.activity).setEnabled(true);
        }

        GroupSimpleDetailActivity.getNameView(loader.activity).setText(GroupSimpleDetailActivity.getGroup(loader.activity).getName());
        GroupSimpleDetailActivity.getIntroView(loader.activity).setText(GroupSimpleDetailActivity.getGroup(loader.activity).getDescription());
        GroupSimpleDetailActivity.getOwnerView(loader.activity).setText(GroupSimpleDetailActivity.getGroup(loader.activity).getOwnerName());
    }
}
