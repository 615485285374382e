/*
 * Runs on the UI thread after the group fetch fails: hides the loading view and shows the
 * exception message in a long toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.GroupSimpleDetailActivity;

final class GroupDetailErrorUi implements Runnable {
    final GroupDetailLoader loader;

    private final SdkException error;

    GroupDetailErrorUi(GroupDetailLoader loader, SdkException error) {
        this.loader = loader;
        this.error = error;
    }

    @Override
    public final void run() {
        GroupSimpleDetailActivity.getLoadingView(loader.activity).setVisibility(View.INVISIBLE);
        Toast.makeText(loader.activity, "获取群聊信息失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
