/*
 * Start of the save chain: builds the profile fields from SchoolInfoActivity and sends them to
 * updateProfile, with SchoolInfoSaveCallback next; its own result argument is never read.
 */
package unnamed;

import com.easemob.chatuidemo.activity.SchoolInfoActivity;

public final class SchoolInfoSubmitCallback implements ResultCallback2 {
    final SchoolInfoActivity activity;

    public SchoolInfoSubmitCallback(SchoolInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // Entries alternate key and value, so the array must keep an even length with each key
        // directly before its value.
        String[] params = {
				"student", SchoolInfoActivity.getStudentId(activity),
                "city", "" + SchoolInfoActivity.getCity(activity),
                "university", SchoolInfoActivity.getUniversity(activity),
				"college", SchoolInfoActivity.getCollege(activity),
				"degree", SchoolInfoActivity.getEducation(activity)};

		activity.api.updateProfile(
                params, new SchoolInfoSaveCallback(this));
    }
}
