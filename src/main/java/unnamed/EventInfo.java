/*
 * Event record that adds a tag, an optional label, a count and an optional duration to the session
 * fields. The count must lie between 1 and 10000. Serialization writes label and du only when they
 * are set. fromJson reads the session fields first and prints and swallows any error.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventInfo extends SessionInfo implements JsonWritable {
    public String tag;
    public String label;
    public int acc;
    public long duration;
    private final String tagKey = "tag";
    private final String labelKey = "label";
    private final String accKey = "acc";
    private final String durationKey = "du";

    @Override
    public final boolean isValid() {
        if (this.tag == null) {
            Logger.logInvalid();
            return false;
        }

        // Both ends count: acc values of 0 and 10001 are rejected, while 1 and 10000 pass.
        if (this.acc <= 0 || this.acc > 10000) {
            Logger.logInvalid();
            return false;
        }

        return super.isValid();
    }

    @Override
    public final void fromJson(final JSONObject jSONObject) {
        if (jSONObject == null) return;
        try {
            super.fromJson(jSONObject);
            this.tag = jSONObject.getString(this.tagKey);
            if (jSONObject.has(this.labelKey)) {
                this.label = jSONObject.getString(this.labelKey);
            }
            // acc is required: if it is absent, the exception leaves it at 0, so isValid rejects
            // the record.
            this.acc = jSONObject.getInt(this.accKey);
            if (jSONObject.has(this.durationKey)) {
                this.duration = jSONObject.getLong(this.durationKey);
            }
        } catch (final Exception e) {
        	e.printStackTrace();
            return;
        }
    }

    @Override
    public final void toJson(final JSONObject jSONObject) throws JSONException {
        jSONObject.put(this.tagKey, this.tag);
        jSONObject.put(this.accKey, this.acc);
        if (this.label != null) {
            jSONObject.put(this.labelKey, this.label);
        }
        // A duration of zero or less is not written, so it reads back as 0.
        if (this.duration > 0L) {
            jSONObject.put(this.durationKey, this.duration);
        }
        super.toJson(jSONObject);
    }
}
