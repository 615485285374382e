/*
 * Reacts to chat connection events for the call manager. On connect, and again on disconnect after
 * ending any active call with a connectivity error, it drops the old Jingle packet listener and
 * builds a new one bound to the current connection. The rebuild needs a live connection; otherwise
 * the failure is printed and logged, not thrown to the caller.
 */
package unnamed;

import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.Reason;

import org.jivesoftware.smack.XMPPConnection;

final class ConnectionCallbackImpl implements ConnectionListener {
    final IceManager owner;

    ConnectionCallbackImpl(IceManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected() {
        try {
            XMPPConnection connection;
            // The old listener is detached only when both a connection and a listener exist; the
            // field is cleared either way.
            if((connection = Connection.getInstance().getConnection()) != null && this.owner.packetListener != null) {
                connection.removePacketListener(this.owner.packetListener);
            }

            this.owner.packetListener = null;
            if(this.owner.packetListener == null) {
                connection = Connection.getInstance().getConnection();
                if(connection == null || !connection.isConnected()) {
                    throw new PayParseException("no connection is initialized!");
                }

                // Filling the owner's cached transport addresses first matters because the new
                // factory reads that field directly when it creates outgoing sessions.
                this.owner.getTransportAddresses();
                this.owner.packetListener = new JingleSessionFactory(this.owner, connection);
            }
        } catch (PayParseException e) {
            e.printStackTrace();
            LogUtil.error(IceManager.TAG, e.getMessage());
        }
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onDisconnected() {
        // The active call is terminated with a connectivity reason, and its state is reported as
        // disconnected with a transport error, before any listener work; the call field itself is
        // not cleared here.
        if(this.owner.currentCall != null) {
            this.owner.currentCall.terminate(Reason.CONNECTIVITY_ERROR);
            this.owner.currentCall.notifyCallState(CallStateListener.CallState.DISCONNNECTED, CallStateListener.ErrorReason.ERROR_TRANSPORT);
        }

        try {
            XMPPConnection connection;
            if((connection = Connection.getInstance().getConnection()) != null && this.owner.packetListener != null) {
                connection.removePacketListener(this.owner.packetListener);
            }

            this.owner.packetListener = null;
            if(this.owner.packetListener == null) {
                connection = Connection.getInstance().getConnection();
                if(connection == null || !connection.isConnected()) {
                    throw new PayParseException("no connection is initialized!");
                }

                this.owner.getTransportAddresses();
                this.owner.packetListener = new JingleSessionFactory(this.owner, connection);
            }
        } catch (PayParseException e) {
            e.printStackTrace();
            LogUtil.error(IceManager.TAG, e.getMessage());
        }
    }
}
