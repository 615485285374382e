/*
 * Waits for the TURN channel that IceJingleSession.connectRelayServer bound on a relay socket.
 * Once the set is confirmed, it writes the channel number into the session's channelInfo.priority,
 * unregisters itself, frees the ICE agent and starts media through onConnected. Callbacks for
 * other channels on the same socket are ignored by an identity check.
 */
package unnamed;

import org.ice4j.ice.Agent;
import org.ice4j.socket.RelayedCandidateDatagramSocket;

final class RelayChannelObserver implements RelayedCandidateDatagramSocket.IRelayedCandiateChannelObserver {

    private final RelayedCandidateDatagramSocket.Channel channel;
    private final RelayedCandidateDatagramSocket socket;
    private final Agent agent;
    final IceJingleSession session;

    RelayChannelObserver(IceJingleSession session, RelayedCandidateDatagramSocket.Channel channel, RelayedCandidateDatagramSocket rds, Agent agent) {
        this.session = session;
        this.channel = channel;
        this.socket = rds;
        this.agent = agent;
    }

    @Override
    public final void channelBound(RelayedCandidateDatagramSocket.Channel aChannel) {
        if (channel == aChannel) {
            // Binding alone only logs; the session is not started until channelSetConfirmed.
            AppLogger.debug(IceJingleSession.TAG, "channelSetConfirmed with channel number : " + (int) (short) aChannel.getChannelNumber());
        }
    }

    @Override
    public final void channelSetConfirmed(RelayedCandidateDatagramSocket.Channel aChannel) {
        if (channel == aChannel) {
            session.channelInfo.priority = (short) aChannel.getChannelNumber();
            AppLogger.debug(IceJingleSession.TAG, "channelSetConfirmed with channel number : " + (int) session.channelInfo.priority);
            // Unregistering before onConnected stops this observer from starting the session a
            // second time.
            socket.unRegisterChannelObserver(this);
            agent.free();
            session.onConnected();
        }
    }
}
