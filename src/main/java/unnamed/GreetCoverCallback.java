/*
 * Last step of the greeting chain. It receives the greeting sender's user object and marks it with
 * iscover. It then swaps it into the first meetUsers entry carrying iscover, so the sender
 * replaces the blank cover card, and forwards the same object to the next callback.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class GreetCoverCallback implements ResultCallback2 {
	
	private final GreetUserCallback parent;
	private final ResultCallback2 callback;
	
	GreetCoverCallback (GreetUserCallback parent, ResultCallback2 callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		try {
			JSONObject meetGreetUser = (JSONObject)result;
            meetGreetUser.put("iscover", "yes");
			//覆盖第一页用户信息
			for (int i = 0; i < parent.parent.fragment.meetUsers.length(); i++) {
                if (parent.parent.fragment.meetUsers.getJSONObject(i).has("iscover")) {
                    parent.parent.fragment.meetUsers.put(i, meetGreetUser);
                    break;
                }
			}
			
			if (callback != null)
				callback.onResult(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

}
