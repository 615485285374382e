/*
 * Receives the full records of users who sent greetings, stores them in greetedUsers and tags each
 * with "new". It then merges them ahead of meetUsers, tells the adapter the data changed and
 * signals the next step with null.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

final class GreetedMergeCallback implements ResultCallback2 {
	
	private final GreetedUsersCallback parent;
	private final ResultCallback2 callback;
	
	GreetedMergeCallback (GreetedUsersCallback parent, ResultCallback2 callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
        parent.fragment.greetedUsers = (JSONArray)result;
        try {
            for (int i = 0; i < parent.fragment.greetedUsers.length(); i++) {
            	parent.fragment.greetedUsers.getJSONObject(i).put("new", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Greeted users go first. Any greeted user whose id already appears in meetUsers is
        // dropped from the front, so the copy already in meetUsers stays in place.
        parent.fragment.meetUsers = MeetFragment.mergeUsers(parent.fragment.greetedUsers, parent.fragment.meetUsers);
        //刷新viewPager
        parent.fragment.pagerAdapter.notifyDataSetChanged();

        if (callback != null)
        	callback.onResult(null);
	}

}
