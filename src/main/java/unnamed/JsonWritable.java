package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementations add their keys to a shared object rather than creating one.
 */
public interface JsonWritable {
	/**
	 * 该类的实例向指定 JSON 对象中填充数据
	 * @param jsonObject 对象形式的 JSON
	 */
    public void toJson(JSONObject jsonObject) throws JSONException;
}
