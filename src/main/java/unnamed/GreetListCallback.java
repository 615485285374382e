/*
 * Handles the greet queue result. An empty array sets hasGreet to false and ends this step by
 * passing null. Otherwise it takes the first queued id and reads that greeting from /greet/read
 * through BoolParamTask, handing the outer callback down to GreetUserCallback.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

final class GreetListCallback implements ResultCallback2 {

	
	final MeetFragment fragment;
	private final ResultCallback2 callback;
	
	GreetListCallback (MeetFragment fragment, ResultCallback2 callback) {
		this.fragment = fragment;
		this.callback = callback;
	}
	
	@Override
	public void onResult(Object result) {
		JSONArray hellos = (JSONArray)result;
		if (hellos.length() == 0) {
			fragment.hasGreet = false;
			// This path hands on null, while the non-empty path eventually hands on the sender's
			// user object from GreetCoverCallback.
			if (callback != null)
				callback.onResult(null);
		}
		else {
			fragment.hasGreet = true;
			try {
				GreetApi greetApi = fragment.greetManager;
				// Only the first queued greeting is shown; any later ids are ignored here.
				int greetId = hellos.getInt(0);
				GreetUserCallback userCallback = new GreetUserCallback(this, callback);
				new BoolParamTask(greetApi.context, "获取招呼信息", GreetApi.toObjectCallback(userCallback))
						.execute("/greet/read/" + greetId, null, Boolean.valueOf(greetApi.consumeFlag()));
			} catch (JSONException e) {
				// If the first element is not an integer, the chain stops and the outer callback
				// is never called.
				e.printStackTrace();
			}
		}
	}

}
