/*
 * Runs one log refresh on the owner and stores the refreshLogFiles result in logFilesRefreshed
 * only when the log directory exists; exceptions are printed and swallowed.
 */
package unnamed;

final class FileRefreshTask implements Runnable {
	final RefreshTimerTask task;

	FileRefreshTask(RefreshTimerTask call) {
		task = call;
	}

	public final void run() {
		try {
			if (task.owner.getLogDirectory() != null && task.owner.getLogDirectory().exists()) {
				task.owner.logFilesRefreshed = task.owner.refreshLogFiles();
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			npe.getMessage();
		} catch (Exception exception) {
			exception.printStackTrace();
			exception.getMessage();
		}

	}
}
