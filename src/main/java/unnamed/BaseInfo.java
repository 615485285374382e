/*
 * Base record with date and time strings. The constructor stamps both from the current time, and
 * they are serialized under the date and time keys. Subclasses extend isValid, toJson and fromJson
 * and call these versions so both fields are always included.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInfo {
    public String date;
    public String time;
    protected final String dateKey = "date";
    protected final String timeKey = "time";

    public BaseInfo() {
        // 形如 "日期 时间" 的当前时间
        final String dateTime = TimeUtil.now();
        // The date is the text before the first space and the time the text after it; TimeUtil.now
        // must return at least one space, or indexing element 1 throws.
        this.date = dateTime.split(" ")[0];
        this.time = dateTime.split(" ")[1];
    }

    public boolean isValid() {
        if (this.date == null || this.time == null) {
            Logger.logInvalid();
            return false;
        }
        return true;
    }
    public void toJson(final JSONObject jSONObject) throws JSONException {
        jSONObject.put(this.dateKey, this.date);
        jSONObject.put(this.timeKey, this.time);
    }
    
    public void fromJson(final JSONObject jSONObject) throws JSONException {
        // getString throws JSONException for a missing key; a field read before the throw keeps
        // its new value, and one not reached keeps the constructor's timestamp.
        this.date = jSONObject.getString(this.dateKey);
        this.time = jSONObject.getString(this.timeKey);
    }
}
