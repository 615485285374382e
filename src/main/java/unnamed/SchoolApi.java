/*
 * Fetches place data: the city list and a city's universities come as JSON objects from static
 * files, and a university's colleges come as a JSON array.
 */
package unnamed;

import android.content.Context;

public final class SchoolApi extends ApiService {
	
	public SchoolApi(Context c) { super(c); }

	public final void fetchCities(ResultCallback2 callback)
	{
		new BoolParamTask(context, "获取城市列表",
				toObjectCallback(callback))
		.execute("/file/json/city/china.json", null, consumeFlag());
	}
	
	public final void fetchUniversities(String city, ResultCallback2 callback)
	{
		// The city text goes straight into the file path; for example, city "x" requests
		// "/file/json/city/x.json".
		new BoolParamTask(context, "获取大学列表",
				toObjectCallback(callback))
		.execute("/file/json/city/" + city + ".json", null, consumeFlag());
	}
	
	public final void fetchColleges(String universityCode, ResultCallback2 callback)
	{
		new BoolParamTask(context, "获取学院列表",
				toArrayCallback(callback))
		.execute("/colleges/" + universityCode, null, consumeFlag());
	}
}
