/*
 * JSONObject that fills itself from a JsonWritable while being constructed and keeps a reference
 * to its owning batch.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class BatchJsonObject extends JSONObject {

    final LogBatch batch;

    BatchJsonObject(LogBatch that, JsonWritable writable) throws JSONException {
        super();
        this.batch = that;
        writable.toJson(this);
    }

}
