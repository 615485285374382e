/*
 * Receives the colleges fetched for the chosen university, stores them as the activity's list JSON
 * and fills the college spinner from that array.
 */
package unnamed;

import com.easemob.chatuidemo.activity.SchoolInfoActivity;

import org.json.JSONArray;

final class SchoolCollegeCallback implements ResultCallback2 {
    final SchoolCitySelectListener parent;

    SchoolCollegeCallback(SchoolCitySelectListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        SchoolInfoActivity.setListJson(parent.activity, (JSONArray) result);
        SpinnerUtils.fillSpinnerFromArray(parent.activity,
                SchoolInfoActivity.getCollegeSpinner(parent.activity),
                SchoolInfoActivity.getListJson(parent.activity));
    }
}
