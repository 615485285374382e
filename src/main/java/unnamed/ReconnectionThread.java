/*
 * Runs a retry loop for a Connection: while neither stop check is set, it calls reconnect if any
 * network is available, then waits the connection's reconnect delay in one-second steps, passing
 * the seconds left to the listener.
 */
package unnamed;

final class ReconnectionThread extends Thread {

    final Connection connection;
    ReconnectionThread(Connection conn){
        this.connection = conn;
    }

	@Override
	public final void run() {
        
        LogUtil.debug(Connection.LOG_TAG, "enter reconnectionThread");
        
		while (!connection.isStopped() && !connection.stopped && !interrupted()) {
			  
            try {
                LogUtil.debug(Connection.LOG_TAG, "run in reconnectionThread with connection "
                        + connection.socket.hashCode());
                if (NetworkUtils.hasAnyConnection(connection.context)) {
                    connection.reconnect();    
                } else {
                    LogUtil.debug(Connection.LOG_TAG, "skip the reconnection since there is no data connection!");
                }
              
            } catch (SdkException e) {
                // A failed reconnect is only printed, so the loop still waits and then tries
                // again.
                e.printStackTrace();
            }

            // Sleep until we should reconnect
			int delay = Connection.getReconnectDelay(connection);
			while (!connection.isStopped() && !connection.stopped && delay > 0) {
				try {
					sleep(1000);
					delay--;

					if (connection.listener != null) {
						connection.listener.reconnectingIn(delay);
					}
				}
				catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt during the wait ends the thread instead of retrying.
					return;
				}
			}
		}
	}
}
