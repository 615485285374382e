/*
 * Holds the pending LogBatch; addError synchronizes on this cache, the same monitor
 * ReportAgent.mergeLogs locks while it copies and clears the batch.
 */
package unnamed;

import java.util.HashMap;

public final class LogCache {
    LogBatch batch = new LogBatch();
    private HashMap sessionMap = new HashMap(); // unused
    private HashMap tagMap = new HashMap(); // unused

	private int maxSize = 10;	// unused


    public final synchronized void addError(CrashInfo crashInfo) {
    	batch.addError(crashInfo);
    }

}
