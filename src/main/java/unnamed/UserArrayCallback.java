/*
 * Middle step of UserApi's array chain. It adds an "age" field to each user of the parsed
 * JSONArray in place, then forwards that same array to the caller's callback.
 */
package unnamed;

import org.json.JSONArray;

final class UserArrayCallback implements ResultCallback2
{
	final UserApi api;
	
	private final ResultCallback2 callback;
	
	UserArrayCallback(UserApi api, ResultCallback2 callback)
    {
		this.api = api;
        this.callback = callback;
    }
	
	@Override
	public void onResult(Object result)
    {
        try {
            // A null result fails inside addAgeToAll, which prints the error, and the null check
            // below then skips the caller. A result that is not an array throws at the cast and is
            // printed.
            api.addAgeToAll((JSONArray)result);
            if (this.callback != null && result != null) {
               this.callback.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
