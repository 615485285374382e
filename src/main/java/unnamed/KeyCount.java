/*
 * Pair of a string key and an int count, read from a two-element JSON array such as ["a", 3]; a
 * missing or mistyped element throws JSONException.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public final class KeyCount {
    public String key;
    public int count;

    public KeyCount() {
    }

    public KeyCount(final JSONArray jSONArray) throws JSONException {
        this.key = jSONArray.getString(0);
        this.count = jSONArray.getInt(1);
    }

}
