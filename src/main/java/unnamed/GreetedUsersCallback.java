/*
 * Joins the "user" fields of the received-greetings array into an id string and fetches those
 * users, continuing in GreetedMergeCallback. With no ids it skips the fetch and calls the next
 * step directly.
 */
package unnamed;

import org.json.JSONArray;

final class GreetedUsersCallback implements ResultCallback2 {
	
	final MeetFragment fragment;
	private final ResultCallback2 callback;
	
	GreetedUsersCallback (MeetFragment fragment, ResultCallback2 callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		String userIds = UserApi.joinIds((JSONArray)result, "user");
        // An empty string means no greeter ids, so meetUsers is left untouched.
        if (userIds.length() == 0) {
        	if (callback != null)
        		callback.onResult(null);
            return;
        }

        fragment.meetApi.fetchUsersByIds(userIds, new GreetedMergeCallback(this, callback));
	}

}
