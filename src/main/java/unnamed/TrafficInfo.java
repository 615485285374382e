package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes upload and download traffic under uptr and dntr, leaving out each value that is zero or
 * less, so an all-zero instance adds nothing.
 */
public final class TrafficInfo implements JsonWritable {
	public long uploadTraffic = 0L;
	public long downloadTraffic = 0L;
	
	@Override public final void toJson(final JSONObject jSONObject) throws JSONException {
		if (uploadTraffic > 0L) {
			jSONObject.put("uptr", uploadTraffic);
		}
		if (downloadTraffic > 0L) {
			jSONObject.put("dntr", downloadTraffic);
		}
	}
}
