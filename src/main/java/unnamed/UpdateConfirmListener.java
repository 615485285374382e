/*
 * Handles the update button by replacing the prompt with a progress dialog that shows the current
 * and new version names, and then starts the download.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridatra.together.R;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final SoftUpdater updater;

    UpdateConfirmListener(SoftUpdater softUpdater) {
        updater = softUpdater;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        SoftUpdater softUpdater = updater;
        AlertDialog.Builder builder = new AlertDialog.Builder(softUpdater.context);
        builder.setTitle(R.string.soft_updating);
        View progressView = LayoutInflater.from(softUpdater.context).inflate(R.layout.softupdate_progress, null);
        // These views are stored on the updater so the download side can update them.
        softUpdater.progressBar = (ProgressBar)progressView.findViewById(R.id.update_progress);
        softUpdater.infoView = (TextView)progressView.findViewById(R.id.update_info);
        softUpdater.infoView.setText("当前版本" + softUpdater.currentVersion + ", 正下载版本" + softUpdater.newVersion);
        builder.setView(progressView);
        // Cancel only sets the updater's cancelled flag, and the download thread stops itself at
        // its next check.
        builder.setNegativeButton(R.string.soft_update_cancel, new UpdateCancelListener(softUpdater));
        softUpdater.progressDialog = builder.create();
        softUpdater.progressDialog.show();
        // Started last, because DownloadTask dismisses progressDialog at its end and needs that
        // field already assigned.
        softUpdater.new DownloadTask().start();
    }
}
