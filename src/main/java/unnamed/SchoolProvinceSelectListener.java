/*
 * Handles a pick on the city spinner: it records the city, resets the university spinner and
 * fetches the universities for the city id found in the profile JSON, which SchoolCityCallback
 * then loads into the university spinner.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.SchoolInfoActivity;

import org.json.JSONException;

public final class SchoolProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	final SchoolInfoActivity activity;

	public SchoolProvinceSelectListener(SchoolInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		try {
			SchoolInfoActivity.setCity(activity, parent.getSelectedItem().toString());
			// Nothing happens for an empty selection or while the city JSON has not loaded yet.
			if (SchoolInfoActivity.getCity(activity).length() > 0 &&
                    SchoolInfoActivity.getProfileJson(activity) != null) {
				SpinnerUtils.fillSpinnerFromObject(activity,
                        SchoolInfoActivity.getUniversitySpinner(activity), null);
				// If the city name is not a key, getString throws before the fetch; the exception
				// is only printed, but by then the university spinner has already been reset.
				activity.helper.fetchUniversities(
                        SchoolInfoActivity.getProfileJson(activity).getString(
                                SchoolInfoActivity.getCity(activity)),
                        new SchoolCityCallback(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
