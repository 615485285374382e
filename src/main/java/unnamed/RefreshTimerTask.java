/*
 * Each timer tick hands a FileRefreshTask to the owner's executor instead of refreshing inline.
 */
package unnamed;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	final LogFileManager owner;

	public final void run() {
		owner.executor.execute(new FileRefreshTask(this));
	}

	RefreshTimerTask(LogFileManager owner) {
		this.owner = owner;
	}
}
