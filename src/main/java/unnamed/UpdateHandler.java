/*
 * Carries out download steps on the handler's thread as messages arrive: what 1 copies the
 * updater's progress into its bar, and what 2 opens the package installer on the downloaded file.
 * Any other code is ignored.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * The download of an update: 1 shows its progress, 2 installs the downloaded package.
 */
final class UpdateHandler extends Handler {
	final SoftUpdater updater;

	UpdateHandler(SoftUpdater updater) {
		this.updater = updater;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			updater.progressBar.setProgress(updater.progress);
		} else if (msg.what == 2) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(updater.downloadDir, (String) updater.versionInfo.get("name"))),
					"application/vnd.android.package-archive");
			// Lets the start work from a context that is not an activity.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			updater.context.startActivity(install);
		}
	}
}
