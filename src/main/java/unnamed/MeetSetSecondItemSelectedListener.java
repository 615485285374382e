/*
 * Does for a chosen university what the city listener does for a city, one level down. It empties
 * the college spinner and looks up the university's key in the universities JSON that the city
 * listener stored. It then fetches that university's colleges as a JSONArray, fills the college
 * spinner and selects the activity's saved college. It therefore depends on the city step having
 * finished first.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.MeetSetActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A university chosen in the meet filters loads its colleges, and selects the saved one.
 */
public final class MeetSetSecondItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MeetSetActivity activity;

	public MeetSetSecondItemSelectedListener(MeetSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String university = parent.getSelectedItem().toString();
		// Ignores an empty entry, and any selection made before the universities of a city have
		// arrived.
		if (university.length() == 0 || MeetSetActivity.getUserJson(activity) == null) {
			return;
		}
		// Called with null before the fetch; the real fill happens in the callback.
		SpinnerUtils.fillSpinnerFromObject(activity, activity.collegeSpinner, null);
		try {
			// A university missing from the JSON throws JSONException, which is printed, and no
			// fetch is made.
			activity.cityLoader.fetchColleges(MeetSetActivity.getUserJson(activity).getString(university),
					new ResultCallback2() {
						@Override
						public void onResult(Object result) {
							// The college array is also stored on the activity, through
							// setListJson.
							MeetSetActivity.setListJson(activity, (JSONArray) result);
							SpinnerUtils.fillSpinnerFromArray(activity, activity.collegeSpinner, (JSONArray) result);
							// Runs after every fill, so the saved college is chosen again each
							// time the university changes.
							SpinnerUtils.select(activity.collegeSpinner, activity.college);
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
