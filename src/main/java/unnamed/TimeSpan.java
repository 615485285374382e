/*
 * Plain holder pairing a start and end value in milliseconds.
 */
package unnamed;

public final class TimeSpan {
	long startMillis;
	long endMillis;
}
