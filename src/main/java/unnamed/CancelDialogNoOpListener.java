/*
 * Back button of the cancel-enrollment dialog; clicking it runs nothing, and the dialog closes
 * itself.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogNoOpListener implements DialogInterface.OnClickListener {
    final EnrollButtonListener parent;

    CancelDialogNoOpListener(EnrollButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
