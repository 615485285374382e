package unnamed;

public final class TimeUtils {
	public static int elapsedMillis(long startTimeMillis) {
		int elapsedTime = (int) (System.currentTimeMillis() - startTimeMillis);
		// Zero is raised to 1 so callers can divide by it; long gaps overflow the int cast.
		return elapsedTime == 0 ? 1 : elapsedTime;
	}

	public static int bytesPerSecond(long size, long timeMillis) {
		// Fractional seconds count, e.g. 500 bytes over 500 ms gives 1000.
		return (int) ((float) size / ((float) timeMillis / 1000F));
	}
}
