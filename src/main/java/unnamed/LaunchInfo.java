/*
 * Launch record that adds an optional location to the session fields. The location values sit in
 * the same flat JSON object as date, time and session id. fromJson reads the session fields first
 * and keeps a LocationInfo only if one of its values is non-zero. Errors are printed and
 * swallowed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class LaunchInfo extends SessionInfo implements JsonWritable {
    LocationInfo location;


    @Override
    public final boolean isValid() {
        // A missing location is logged only when logging is enabled, and it never makes the record
        // invalid.
        if (this.location == null && GlobalConfig.enableLogging) {
            Logger.logMissingLocation();
        }
        return super.isValid();
    }

    @Override
    public final void fromJson(final JSONObject jSONObject) {
        if (jSONObject == null)
            return;
        try {
            super.fromJson(jSONObject);
            final LocationInfo locationInfo = new LocationInfo();
            locationInfo.fromJson(jSONObject);
            if (locationInfo.hasLocation()) {
                this.location = locationInfo;
            }
        } catch (final Exception e) {
        	e.printStackTrace();
            return;
        }
    }

    @Override
    public final void toJson(final JSONObject jSONObject) throws JSONException {
        if (this.location != null) {
            this.location.toJson(jSONObject);
        }
        super.toJson(jSONObject);
    }

}
