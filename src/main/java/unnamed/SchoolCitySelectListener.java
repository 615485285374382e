/*
 * Handles a pick on the university spinner: it records the university, resolves its id from the
 * loaded university JSON, resets the college spinner and fetches that university's colleges, which
 * SchoolCollegeCallback loads into the spinner.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.SchoolInfoActivity;

import org.json.JSONException;

public final class SchoolCitySelectListener implements AdapterView.OnItemSelectedListener {
	final SchoolInfoActivity activity;

	public SchoolCitySelectListener(SchoolInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		try {
			SchoolInfoActivity.setUniversity(activity, parent.getSelectedItem().toString());
			// Nothing happens for an empty selection or before the university list has loaded and
			// the user JSON is still null.
			if (SchoolInfoActivity.getUniversity(activity).length() > 0 &&
                    SchoolInfoActivity.getUserJson(activity) != null) {
				// getString throws JSONException when the name is not a key, so the exception is
				// only printed, the college spinner keeps its old items and no fetch starts.
				SchoolInfoActivity.setUniversityId(activity,
                        SchoolInfoActivity.getUserJson(activity).getString(
                        SchoolInfoActivity.getUniversity(activity)));
				// The spinner is filled with null data before the request, so it is reset ahead of
				// the new college list.
				SpinnerUtils.fillSpinnerFromObject(
                        activity, SchoolInfoActivity.getCollegeSpinner(activity), null);
				activity.helper.fetchColleges(
                        SchoolInfoActivity.getUniversityId(activity),
                        new SchoolCollegeCallback(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
