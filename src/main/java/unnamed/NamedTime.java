/*
 * Plain holder pairing a name with a long timestamp.
 */
package unnamed;

public final class NamedTime { public String name; public long timestamp; }
