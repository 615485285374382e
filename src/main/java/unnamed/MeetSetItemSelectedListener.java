/*
 * Reacts to a city chosen in MeetSetActivity. It empties the university spinner, then looks up the
 * city's key in the profile JSON the activity holds and asks the activity's cityLoader for that
 * city's universities. When they arrive, the result is stored on the activity and fills the
 * university spinner, and the activity's saved university is selected again.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.MeetSetActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city chosen in the meet filters loads its universities, and selects the saved one.
 */
public final class MeetSetItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MeetSetActivity activity;

	public MeetSetItemSelectedListener(MeetSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String city = parent.getSelectedItem().toString();
		// Ignores an empty entry, and any selection made before MeetSetProfileCallback has stored
		// the profile JSON.
		if (city.length() == 0 || MeetSetActivity.getProfileJson(activity) == null) {
			return;
		}
		// Called with null before the fetch; the real fill happens in the callback.
		SpinnerUtils.fillSpinnerFromObject(activity, activity.universitySpinner, null);
		try {
			// getString throws JSONException when the city has no entry; the exception is printed
			// and no fetch is made.
			activity.cityLoader.fetchUniversities(MeetSetActivity.getProfileJson(activity).getString(city),
					new ResultCallback2() {
						@Override
						public void onResult(Object result) {
							// Kept on the activity because the university listener reads it
							// through getUserJson to find a university's key.
							MeetSetActivity.setUserJson(activity, (JSONObject) result);
							SpinnerUtils.fillSpinnerFromObject(activity, activity.universitySpinner, (JSONObject) result);
							SpinnerUtils.select(activity.universitySpinner, activity.university);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
