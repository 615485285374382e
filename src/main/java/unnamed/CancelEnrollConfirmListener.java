/*
 * Runs when the user confirms cancelling. It sends an asynchronous removal request for this event,
 * and CancelEnrollResultCallback handles the reply.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelEnrollConfirmListener implements DialogInterface.OnClickListener {
    final EnrollButtonListener parent;

    CancelEnrollConfirmListener(EnrollButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DiscoverApi api = parent.activity.userRequest;
        // The id in the path is eventStatus, which EnrollStatusCallback fills from the fetched
        // enrollment record, not eventId.
        int eid = parent.activity.eventStatus;
        CancelEnrollResultCallback callback = new CancelEnrollResultCallback(this);
        new AsyncRequest(api.context, "取消报名", callback)
                .execute("/enroll/remove/" + eid, null);
    }
}
