/*
 * Cancel button of the download dialog: it closes the dialog and sets the flag that DownloadTask
 * checks after each chunk.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final SoftUpdater updater;

    UpdateCancelListener(SoftUpdater softUpdater) {
        updater = softUpdater;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The partly written file is closed and left in place.
        updater.cancelled = true;
    }
}
