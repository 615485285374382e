/*
 * Copies the invited user's id, name, icon, age, gender and university into eventData under
 * invited_ keys. It then calls the callback passed down from EventFetchCallback.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class InvitedUserCallback implements ResultCallback2 {
    final EventFetchCallback parent;
    private final ResultCallback2 callback;

    InvitedUserCallback(EventFetchCallback parent, ResultCallback2 callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        JSONObject info = (JSONObject) result;//用户数据的JSONObject
        try {
            // A missing key stops the copy at that field, leaving later keys absent or holding
            // values from an earlier load.
            parent.activity.eventData.put("invited_id", info.get("id").toString());
            parent.activity.eventData.put("invited_name", info.get("name").toString());
            parent.activity.eventData.put("invited_icon", info.get("icon").toString());
            parent.activity.eventData.put("invited_age", info.get("age").toString());
            parent.activity.eventData.put("invited_gender", info.get("gender").toString());
            parent.activity.eventData.put("invited_university", info.get("university").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even after a JSONException, so button setup always continues.
        callback.onResult(null);//继续按钮的设置
    }
}
