/*
 * Receives session notifications: start and stop, attributes set or removed, and candidates added
 * for a named stream.
 */
package unnamed;

public abstract interface SessionCallback {
    public abstract void start();

    public abstract void onAttributeSet(String key, String value);

    public abstract void onCandidateAdded(String stream, String name,
                                          String candidate, String value);

    public abstract void stop();

    public abstract void onAttributeRemoved(String key, String value);
}
