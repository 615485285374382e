/*
 * Later button of the update prompt, which only dismisses the dialog, so no download starts and no
 * updater state changes.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateLaterListener implements DialogInterface.OnClickListener {
    final SoftUpdater updater;

    UpdateLaterListener(SoftUpdater softUpdater) {
        updater = softUpdater;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
