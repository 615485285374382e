package unnamed;

import com.easemob.chatuidemo.activity.MeetSetActivity;

import org.json.JSONObject;

/**
 * Fills the city spinner of the meet filters with the cities, and selects the saved one.
 */
public final class MeetSetProfileCallback implements ResultCallback2 {
	final MeetSetActivity activity;

	public MeetSetProfileCallback(MeetSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		// Stored before filling, because the city listener returns early while the profile JSON is
		// null.
		MeetSetActivity.setProfileJson(activity, (JSONObject) result);
		SpinnerUtils.fillSpinnerFromObject(activity, activity.citySpinner, (JSONObject) result);
		SpinnerUtils.select(activity.citySpinner, activity.city);
	}
}
