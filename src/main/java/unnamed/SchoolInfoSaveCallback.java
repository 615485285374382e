/*
 * Middle link of the save chain: once the profile update returns, it refreshes the current user
 * and continues with SchoolInfoFinishCallback.
 */
package unnamed;

import com.easemob.chatuidemo.DemoApplication;

final class SchoolInfoSaveCallback implements ResultCallback2 {
    final SchoolInfoSubmitCallback parent;

    SchoolInfoSaveCallback(SchoolInfoSubmitCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        DemoApplication.refreshUser(new SchoolInfoFinishCallback(this));
    }
}
