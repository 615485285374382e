/*
 * Receives the city list, keeps it as the activity's profile JSON, keyed by city name, and fills
 * the city spinner; SchoolProvinceSelectListener looks up city ids there.
 */
package unnamed;

import com.easemob.chatuidemo.activity.SchoolInfoActivity;

import org.json.JSONObject;

public final class SchoolInfoLoadCallback implements ResultCallback2 {
	final SchoolInfoActivity activity;

	public SchoolInfoLoadCallback(SchoolInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		SchoolInfoActivity.setProfileJson(activity, (JSONObject) result);
		SpinnerUtils.fillSpinnerFromObject(activity,
                SchoolInfoActivity.getCitySpinner(activity),
                SchoolInfoActivity.getProfileJson(activity));
	}
}
