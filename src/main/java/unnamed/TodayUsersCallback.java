/*
 * Filters the meetRandom result into todayUsers. Users whose university and college both equal the
 * current user's are skipped, each kept user is tagged "new", and at most seven are kept. A
 * non-empty list is saved with today's date so ReloadCoverCallback can reuse it. The list is then
 * merged after meetUsers and the chain continues.
 */
package unnamed;

import com.easemob.chatuidemo.DemoApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TodayUsersCallback implements ResultCallback2 {

	final MeetFragment fragment;
	private final ResultCallback2 callback;

	TodayUsersCallback(MeetFragment fragment, ResultCallback2 callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		JSONArray array = (JSONArray) result;
		fragment.todayUsers = new JSONArray();
		int count = 0;
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject user = array.getJSONObject(i);
				// optString gives an empty string for a missing field. If the current user lacks
				// either field, getString throws and filtering stops with the users kept so far.
				if (user.optString("university").equals(
						DemoApplication.userInfo.getString("university"))
						&& user.optString("college").equals(
								DemoApplication.userInfo.getString("college")))
					continue;
				user.put("new", "");
				fragment.todayUsers.put(user);
				count++;
				// Example: 10 results, 2 of them from the same school, keep the first 7 of the
				// other 8.
				if (count >= 7)
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An empty result leaves the stored cache as it was, so the next reload fetches again.
		if (fragment.todayUsers.length() > 0) {
			fragment.hasNewUsers = true;
			fragment.storage.setMeetedDate();
			fragment.storage.setMeetedUsers(fragment.todayUsers.toString());
		}

		// Runs even when todayUsers is empty; mergeUsers then returns a fresh copy of meetUsers.
		fragment.meetUsers = MeetFragment.mergeUsers(fragment.meetUsers, fragment.todayUsers);
		fragment.pagerAdapter.notifyDataSetChanged();

		if (callback != null)
			callback.onResult(null);
	}

}
