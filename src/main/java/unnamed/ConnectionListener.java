/*
 * Callbacks for a connection opening, each incoming message, and disconnecting.
 */
package unnamed;

public interface ConnectionListener {
	void onConnected();

	void onMessage(String message);

	void onDisconnected();
}
