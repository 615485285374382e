package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of the enrollment dialog; clicking it runs nothing, and the dialog closes itself.
 */
final class EnrollDialogNoOpListener implements DialogInterface.OnClickListener {
    final EnrollButtonListener parent;

    EnrollDialogNoOpListener(EnrollButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
