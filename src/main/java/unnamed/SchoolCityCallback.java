/*
 * Receives the universities fetched for the chosen city, keeps them as the activity's user JSON,
 * keyed by university name, and fills the university spinner; SchoolCitySelectListener later looks
 * up university ids in that object.
 */
package unnamed;

import com.easemob.chatuidemo.activity.SchoolInfoActivity;

import org.json.JSONObject;

final class SchoolCityCallback implements ResultCallback2 {
    final SchoolProvinceSelectListener parent;

    SchoolCityCallback(SchoolProvinceSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        SchoolInfoActivity.setUserJson(parent.activity, (JSONObject) result);
        SpinnerUtils.fillSpinnerFromObject(parent.activity,
                SchoolInfoActivity.getUniversitySpinner(parent.activity),
                SchoolInfoActivity.getUserJson(parent.activity));
    }
}
