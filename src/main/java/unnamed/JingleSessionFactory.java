/*
 * Handles Jingle traffic for the call manager, accepting only session-initiate and caller-relay
 * IQs, and creates outgoing call sessions for a remote JID.
 */
package unnamed;

import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.JingleAction;
import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.JingleIQ;

import org.jivesoftware.smack.XMPPConnection;

final class JingleSessionFactory extends JinglePacketHandler {
    final IceManager owner;

    JingleSessionFactory(IceManager owner, XMPPConnection connection) {
        super(connection);
        this.owner = owner;
    }

    @Override
    public final BaseSession createSession(String remoteJid) {
        // Each new session shares the owner's cached transport address array and its single
        // call-state handler, so state changes reach the manager.
        return new OutgoingCallSession(this, remoteJid, this.connection).setTransportAddresses(this.owner.transportAddresses).setCallStateListener(this.owner.callStateListener);
    }

    @Override
    protected final boolean accepts(JingleIQ iq) {
        JingleAction action = iq.getAction();
        return action == JingleAction.SESSION_INITIATE || action == JingleAction.CALLER_RELAY;
    }
}
