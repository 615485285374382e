/*
 * Single-user step: adds "age" to the parsed JSONObject in place, then forwards it when both the
 * result and the callback are non-null.
 */
package unnamed;

import org.json.JSONObject;

final class UserObjectCallback implements ResultCallback2
{
	final UserApi api;
	private final ResultCallback2 callback;
	
	UserObjectCallback(UserApi api, ResultCallback2 callback)
    {
		this.api = api;
        this.callback = callback;
    }
	
	@Override
	public void onResult(Object result)
    {
        try {
            // A null result fails inside addAge, which prints the error; the null check then keeps
            // the caller from being called.
            api.addAge((JSONObject)result);
            if (this.callback != null && result != null) {
               this.callback.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
