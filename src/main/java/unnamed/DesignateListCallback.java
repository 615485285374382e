/*
 * Last step of the designate load: keeps the fetched user array on the activity, then binds it to
 * the list.
 */
package unnamed;

import org.json.JSONArray;

final class DesignateListCallback implements ResultCallback2 {
    final DesignateInitCallback parent;

    DesignateListCallback(DesignateInitCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        parent.activity.users = (JSONArray) result;
        parent.activity.bindUsers(parent.activity.users);//绑定用户信息
    }
}
