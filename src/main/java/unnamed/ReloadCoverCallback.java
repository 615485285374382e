/*
 * Loads today's users after greetings are merged. It builds query parameters from the current
 * user's city and gender plus any enabled MeetSet filters. It then either reuses today's cached
 * list from storage or calls meetRandom with TodayUsersCallback. Both paths end in RefreshCallback
 * with the saved position.
 */
package unnamed;

import com.easemob.chatuidemo.DemoApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;

final class ReloadCoverCallback implements ResultCallback2 {
	
	final ReloadCallback parent;
	private final ResultCallback2 callback;
	private final int position;
	
	ReloadCoverCallback (ReloadCallback parent, int position, ResultCallback2 callback) {
		this.parent = parent;
		this.position = position;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
        // Created first, so the cache path and the network path end in the same pager refresh.
        ResultCallback2 refreshCallback = new RefreshCallback(this, position, callback);
        MeetFragment fragment = parent.fragment;
        String city = null;
        int gender = 0;
        try {
            // If city or gender is missing, city stays null or gender stays 0, and the request
            // still goes out.
            city = DemoApplication.userInfo.getString("city");
            gender = DemoApplication.userInfo.getInt("gender");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
		// Any gender value other than 0 maps to 0: 0 becomes 1, and 1 becomes 0.
		int otherGender = gender == 0 ? 1 : 0;
        HashMap<String ,String> meetSet = fragment.storage.getMap("MeetSet");
        // Flat key and value pairs. Users who are not verified students filter only by opposite
        // gender and their own city.
        String[] params = { "gender", otherGender+"", "city", city };
        // Verified students get the stored filters. Each applies only when its flag is "1";
        // otherwise its value is null, and city falls back to the user's own. Example: flag_age
        // "1" with age_1 "20" and age_2 "25" sends 20 and 25, while flag_age "0" sends both as
        // null.
        if (DemoApplication.isStudentVerified()) {
        	String flag_age = meetSet.get("flag_age"), flag_city = meetSet.get("flag_city"), 
        			flag_university = meetSet.get("flag_university"), flag_college = meetSet.get("flag_college"), 
        			flag_degree = meetSet.get("flag_degree");
            params = new String[]{ "gender", otherGender+"", 
                "city", flag_city != null && flag_city.equals("1") ? meetSet.get("city") : city,
                "age_1", flag_age != null && flag_age.equals("1") ? meetSet.get("age_1") : null,
                "age_2", flag_age != null && flag_age.equals("1") ? meetSet.get("age_2") : null,
                "university", flag_university != null && flag_university.equals("1") ? meetSet.get("university") : null,
                "college", flag_college != null && flag_college.equals("1") ? meetSet.get("college") : null,
                "degree", flag_degree != null && flag_degree.equals("1") ? meetSet.get("degree") : null};
        }

        // 今天已保存过的用户直接使用，否则重新随机获取
        Long todayMillis = fragment.storage.getMeetedDate();
        Long calendarMillis = DateTimeUtils.getTodayZeroMillis();
        // The cache is used only if it was saved after today's midnight and is non-empty.
        if (todayMillis > calendarMillis) {
            try {
                // A parse failure or an empty list falls through to the network fetch.
                fragment.todayUsers = new JSONArray(fragment.storage.getMeetedUsers());
                if (fragment.todayUsers != null && fragment.todayUsers.length() > 0) {
                    // Today's users are appended after the cover and greeter entries. Earlier
                    // entries with the same id give way to today's copies.
                    fragment.meetUsers = MeetFragment.mergeUsers(fragment.meetUsers, fragment.todayUsers);
                    fragment.pagerAdapter.notifyDataSetChanged();

					if (refreshCallback != null)
		        		refreshCallback.onResult(null);

                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fragment.meetApi.meetRandom(params, new TodayUsersCallback(fragment, refreshCallback));
	}

}
