/*
 * Binds the comments together with the fetched commenters' data.
 */
package unnamed;

import com.easemob.chatuidemo.activity.InviteDetailActivity;

import org.json.JSONArray;

final class InviteUsersListCallback implements ResultCallback2 {
    final InviteUsersFetchCallback parent;

    InviteUsersListCallback(InviteUsersFetchCallback parent) {
        this.parent = parent;
    }

    //绑定评论和用户信息后更新UI
    @Override
    public final void onResult(Object result) {
        // Page 1 replaces the list: the refresh ends and old comments are cleared; later pages
        // append.
        if (parent.activity.page == 1) {
            InviteDetailActivity.getCommentList(parent.activity).refreshComplete();//更新
            InviteDetailActivity.getCommentAdapter(parent.activity).clear();
        }
        // The count passed is the number of comments in this page.
        InviteDetailActivity.getCommentList(parent.activity).onLoadFinished(parent.activity.comments.length());
        parent.activity.bindComments(parent.activity.comments, (JSONArray) result);
    }
}
