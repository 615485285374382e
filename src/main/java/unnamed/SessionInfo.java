/*
 * Adds a session id, stored under session_id, to the date and time record; validity needs all
 * three fields. getString throws JSONException when a key is absent, and subclasses catch it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionInfo extends BaseInfo {
    public String sessionId;


    @Override
    public boolean isValid() {
        if (this.sessionId == null) {
            Logger.logInvalid();
            return false;
        }
        return super.isValid();
    }

	@Override
    public void toJson(final JSONObject jSONObject) throws JSONException {
        super.toJson(jSONObject);
        jSONObject.put("session_id", this.sessionId);
    }

    @Override
    public void fromJson(final JSONObject jSONObject) throws JSONException {
        super.fromJson(jSONObject);
        this.sessionId = jSONObject.getString("session_id");
    }
}
