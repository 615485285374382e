/*
 * Base class for the request classes. It holds the Context that requests run in and a one-shot
 * boolean that each request reads through consumeFlag. It also provides wrappers that parse
 * response strings as JSON, and a helper that joins ids into a comma-separated string.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

public class ApiService
{
	public Context context;
	/**
	 * Reading it through consumeFlag restores it to true, so setting it to false affects only the
	 * next request that consumes it.
	 */
	public boolean autoReset = true;
	
	public ApiService(Context c) {
		context = c;
	}
	
	public final boolean consumeFlag()
	{
		boolean ar = autoReset;
		autoReset = true;
		return ar;
	}
	
	public static ResultCallback2 toObjectCallback(ResultCallback2 c) {
		return new JsonObjectCallback(c);
	}
	
	public static ResultCallback2 toArrayCallback(ResultCallback2 c) {
		return new JsonArrayCallback(c);
	}
	
	/**
	 * Builds a string such as "3,7,9". With idName null the array holds plain ints; otherwise each
	 * object's idName value is taken, and objects without that key are skipped. The trailing comma
	 * is trimmed, and a JSONException returns whatever was joined so far.
	 */
	public static String joinIds(JSONArray items, String idName)
	{
		String idsStr = "";
		try {
			for (int i = 0; i < items.length(); i++) {
				if (idName == null) {
					idsStr += items.getInt(i) + ",";
				} else {
					if (items.getJSONObject(i).has(idName)) {
						Object id = items.getJSONObject(i).get(idName);
						if (id != null && id.toString() != "null") {
							idsStr += id.toString() + ",";
						}
					}
				}
			}
			if (idsStr.length() > 0)
				idsStr = idsStr.substring(0, idsStr.length() - 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return idsStr;
	}
}
