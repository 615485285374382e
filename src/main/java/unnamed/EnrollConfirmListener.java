/*
 * Runs when the user confirms enrolling. It posts the current user id and this event's eventId to
 * the add path, and EnrollResultCallback handles the reply.
 */
package unnamed;

import android.content.DialogInterface;

import com.easemob.chatuidemo.DemoApplication;

final class EnrollConfirmListener implements DialogInterface.OnClickListener {
    final EnrollButtonListener parent;

    EnrollConfirmListener(EnrollButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DiscoverApi api = parent.activity.userRequest;
        // Unlike the cancel path, which uses eventStatus, enrollment is sent with eventId.
        int eid = parent.activity.eventId;
        EnrollResultCallback callback = new EnrollResultCallback(this);
        new AsyncRequest(api.context, "报名", callback)
                .execute("/enroll/add", new String[]{"user", "" + DemoApplication.currentUserId, "event", "" + eid});
    }
}
