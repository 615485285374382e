/*
 * Handles fresh event data. It copies five fields as strings into activity.eventData and then
 * continues with the given callback. When an invited user is present, InvitedUserCallback first
 * adds that user's details and then calls the same callback.
 */
package unnamed;

import com.easemob.chatuidemo.activity.InviteDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventFetchCallback implements ResultCallback2 {
    final InviteDetailActivity activity;
    private final ResultCallback2 callback;

    public EventFetchCallback(InviteDetailActivity activity, ResultCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    //该回调为活动详细数据到来时的反应
    @Override
    public final void onResult(Object result) {
        JSONObject info = (JSONObject) result;//活动数据的JSONObject
        try {
            // A missing key throws JSONException; the rest of the copy is skipped and the callback
            // is never called.
            activity.eventData.put("status", info.get("status").toString());
            activity.eventData.put("invite_users", info.get("invite_users").toString());
            activity.eventData.put("read_num", info.get("read_num").toString());
            activity.eventData.put("enroll_num", info.get("enroll_num").toString());
            activity.eventData.put("comment_num", info.get("comment_num").toString());

            String id = info.get("invite_users").toString();//被邀请者的ID
            // A JSON null converts to the text "null", so that counts as no invitee, like the
            // empty string.
            if (id.equals("") || id.equals("null")) {
                callback.onResult(null);//继续按钮的设置
            } else {
                // The id must parse as a single integer.
                activity.requester.getUserInfo(Integer.parseInt(id), new InvitedUserCallback(this, callback));//获取被邀请者信息
            }
        } catch (JSONException e) {
            // When this catch runs, the button setup in the callback does not happen.
            e.printStackTrace();
        }
    }
}
