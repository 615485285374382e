/*
 * Process-wide static settings: feature switches, logging and error-report flags, one shared lock,
 * and two endpoint lists each for logs and for configuration updates.
 */
package unnamed;

public final class GlobalConfig {
    /**
     * 30000 ms is 30 seconds; the 86400000 ms below is 24 × 60 × 60 × 1000, one day.
     */
    static long minIntervalMs = 30000L;
    public static long oneDayMs = 86400000L;
    public static int maxBatchSize = 10000;
    public static boolean enableLogging = true;
    public static boolean enableErrorReport = true;
    static boolean enableSession = true;
    static boolean enableEvent = true;
    static boolean enableEkv = true;
    static final Object lock = new Object();
    static final String[] logUrls = new String[] { "http://alog.umeng.com/app_logs", "http://alog.umeng.co/app_logs" };
    public static final String[] updateUrls = new String[] { "http://oc.umeng.com/check_config_update", "http://oc.umeng.co/check_config_update" };
    static boolean enableUpdate = true;
}
