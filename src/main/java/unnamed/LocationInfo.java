/*
 * Geographic fix with longitude, latitude and GPS time, stored under flat lng, lat and gps_time
 * keys. fromJson reads only the keys that are present and leaves the rest at zero.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationInfo implements JsonWritable {
    public double longitude;
    public double latitude;
    public long gpsTime;
    private final String lngKey = "lng";
    private final String latKey = "lat";
    private final String gpstmKey = "gps_time";

    @Override
    public final void toJson(final JSONObject jSONObject) throws JSONException {
        jSONObject.put(this.lngKey, this.longitude);
        jSONObject.put(this.latKey, this.latitude);
        jSONObject.put(this.gpstmKey, this.gpsTime);
    }

    public final void fromJson(final JSONObject jSONObject) throws JSONException {
        if (jSONObject != null) {
            if (jSONObject.has(this.lngKey)) {
                this.longitude = jSONObject.getDouble(this.lngKey);
            }
            if (jSONObject.has(this.latKey)) {
                this.latitude = jSONObject.getDouble(this.latKey);
            }
            if (jSONObject.has(this.gpstmKey)) {
                this.gpsTime = jSONObject.getLong(this.gpstmKey);
            }
        }
    }

    /**
     * Any non-zero field counts as a location, so a fix at longitude 0 and latitude 0 with GPS
     * time 0 reads as none; LaunchInfo uses this check to skip an empty location.
     */
    public final boolean hasLocation() {
        return this.longitude != 0.0 || this.latitude != 0.0 || this.gpsTime != 0L;
    }
}
