/*
 * Holds pending log records in five lists and writes each non-empty list as a JSON array under its
 * own key. toJson calls toJsonArray once per list. toJsonArray wraps each element in a
 * BatchJsonObject that fills itself through the element's toJson and skips any element that fails.
 * addError admits only non-null crash records that pass isValid.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogBatch implements JsonWritable {
    /**
     * The lists are untyped; toJsonArray casts each element to JsonWritable, and a failed cast is
     * logged and skipped like any other serialization error.
     */
    public ArrayList launches = new ArrayList();
    public ArrayList terminates = new ArrayList();
    public ArrayList errors = new ArrayList();
    public ArrayList events = new ArrayList();
    public ArrayList ekvs = new ArrayList();
    private final String launchKey = "launch";
    private final String terminateKey = "terminate";
    private final String errorKey = "error";
    private final String eventKey = "event";
    private final String ekvKey = "ekv";
    
    public final void addError(CrashInfo crashInfo) {
        if (crashInfo == null || !crashInfo.isValid())
            return;
        this.errors.add(crashInfo);
    }
    
    private JSONArray toJsonArray(final ArrayList arrayList) {
        JSONArray jSONArray = null;
        if (arrayList.size() > 0) {
            jSONArray = new JSONArray();
            BatchJsonObject batchJSONObject = null;
            for (final Object next : arrayList) {
                try {
                    // Resetting to null on each pass keeps a failed element from re-adding the
                    // previous element's object.
                    batchJSONObject = null;
                    batchJSONObject = new BatchJsonObject(this, (JsonWritable)next);
                } catch (final Exception e) {
                    Logger.warn("Fail to write json ...", e);
                }
                if (batchJSONObject == null) continue;
                jSONArray.put((Object)batchJSONObject);
            }
        }
        // An empty list, or one where every element failed, yields null instead of an empty array;
        // three elements with one failure give an array of two.
        if (jSONArray == null || jSONArray.length() == 0) {
            jSONArray = null;
        }
        return jSONArray;
    }

    @Override
    public final void toJson(final JSONObject jSONObject) throws JSONException {
        final JSONArray jsonArray = this.toJsonArray(this.launches);
        final JSONArray jsonArray2 = this.toJsonArray(this.terminates);
        final JSONArray jsonArray3 = this.toJsonArray(this.events);
        final JSONArray jsonArray4 = this.toJsonArray(this.errors);
        final JSONArray jsonArray5 = this.toJsonArray(this.ekvs);
        // A null array means its key is left out, so an empty batch adds nothing to the object.
        if (jsonArray != null) {
            jSONObject.put(this.launchKey, (Object)jsonArray);
        }
        if (jsonArray2 != null) {
            jSONObject.put(this.terminateKey, (Object)jsonArray2);
        }
        if (jsonArray3 != null) {
            jSONObject.put(this.eventKey, (Object)jsonArray3);
        }
        if (jsonArray4 != null) {
            jSONObject.put(this.errorKey, (Object)jsonArray4);
        }
        if (jsonArray5 != null) {
            jSONObject.put(this.ekvKey, (Object)jsonArray5);
        }
    }
    
}
