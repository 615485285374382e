/*
 * Middle step of the greeting chain. It takes the greeting record returned by the read request,
 * pulls its integer "user" field and asks meetApi for that user, continuing in GreetCoverCallback.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class GreetUserCallback implements ResultCallback2 {
	
	final GreetListCallback parent;
	private final ResultCallback2 callback;
	
	GreetUserCallback (GreetListCallback parent, ResultCallback2 callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		JSONObject obj = (JSONObject)result;
		try {
			
			//获取打招呼者（发送方）的信息
			parent.fragment.meetApi.getUserInfo(obj.getInt("user"), new GreetCoverCallback(this, callback));

		} catch (JSONException e) {
			// A missing or non-integer user field stops the chain here without calling the outer
			// callback.
			e.printStackTrace();
		}
	}

}
