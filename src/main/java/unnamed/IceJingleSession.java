/*
 * Runs one Jingle call on top of an ice4j agent. It listens to the agent's state changes and
 * reacts when ICE ends: if a pair was selected, the local candidate's type picks the relay or
 * direct hook; otherwise the session is torn down. Its connect methods fill channelInfo with the
 * endpoint pair that the media handler is started with. Builder-style setters wire in the
 * callback, media handler and agent before use. State changes reach the callback only while
 * IceManager names this session as its current call.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.JingleIQ;
import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.JinglePacketFactory;
import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.Reason;

import org.ice4j.TransportAddress;
import org.ice4j.ice.Agent;
import org.ice4j.ice.CandidateType;
import org.ice4j.ice.Component;
import org.ice4j.ice.IceMediaStream;
import org.ice4j.ice.IceProcessingState;
import org.ice4j.ice.LocalCandidate;
import org.ice4j.ice.RelayedCandidate;
import org.ice4j.ice.RemoteCandidate;
import org.ice4j.socket.RelayedCandidateDatagramSocket;
import org.jivesoftware.smack.XMPPConnection;

@SuppressWarnings("unchecked")
class IceJingleSession extends AbstractJingleSession implements PropertyChangeListener {
    /**
     * Receives state changes from notifyCallState. It may stay null, in which case only callState
     * records the change.
     */
    protected CallState callback = null;
    protected TransportAddress[] remoteAddresses;
    protected JingleIQ lastIq = null;
    protected IceAgentHolder iceAgent = null;
    protected MediaHandler mediaHandler;
    /**
     * Endpoint pair passed to mediaHandler.start. Each connect method rebuilds it, and priority
     * holds the confirmed TURN channel number, or -1 for a direct path.
     */
    protected PortInfo channelInfo = null;
    /**
     * Cleared when ICE terminates with a relayed local candidate.
     */
    protected boolean directPathAllowed = true;
    /**
     * Set on both the FAILED and the TERMINATED state in propertyChange.
     */
    protected boolean iceFailed = false;
    /**
     * When set, a TERMINATED state with no selected pair does not terminate the session again.
     */
    protected boolean transportFailed = false;
    CallController callController = null;

    static final String TAG = IceJingleSession.class.getSimpleName();
    /**
     * Starts IDLE; notifyCallState and terminate write it.
     */
    protected CallState.State callState = CallState.State.IDLE;

    protected IceJingleSession(JinglePacketHandler packetHandler, String sid, XMPPConnection connection) {
        super(packetHandler, sid, connection);
        // Takes over the packet handler only when no call is in progress; otherwise the handler
        // keeps its current session.
        if (!IceManager.getInstance().isInCall()) {
            packetHandler.setSession(this);
        }
    }

    final IceJingleSession setCallback(CallState callback) {
        this.callback = callback;
        return this;
    }

    final IceJingleSession setMediaHandler(MediaHandler handler) {
        this.mediaHandler = handler;
        return this;
    }

    final IceJingleSession setIceAgent(IceAgentHolder agent) {
        this.iceAgent = agent;
        // Links the holder back to this session, so agent must not be null.
        iceAgent.setSession(this);
        return this;
    }

    final IceJingleSession setRemoteAddresses(TransportAddress[] addresses) {
        this.remoteAddresses = addresses;
        return this;
    }

    protected final void notifyCallState(CallState.State newState, CallState.ErrorReason error) {
        // Updates for a session that is not the current call are dropped entirely, including the
        // write to callState.
        if (IceManager.getInstance().getCurrentCall() == this) {
            this.callState = newState;
            if (callback != null) {
                callback.onStateChanged(newState, error);
            }
        }
    }

    public void onJingleIq(JingleIQ iq) {
    }

    @Override
    protected void terminate(Reason reason) {
        // Each resource is absent if its setter was never called, hence the null checks.
        if (iceAgent != null) {
            iceAgent.release();
        }
        if (mediaHandler != null) {
            mediaHandler.stop();
        }
        ((JinglePacketHandler) packetHandler).setSession((IceJingleSession) null);
        // callState is set after the base close without going through notifyCallState, so the
        // callback is not told here.
        super.terminate(reason);
        callState = CallState.State.DISCONNNECTED;
    }

    protected void onConnected() {
        notifyCallState(CallState.State.CONNECTED, CallState.ErrorReason.ERROR_NONE);
        // channelInfo must already be filled by a connect method or by RelayChannelObserver, and
        // mediaHandler must be set.
        mediaHandler.start(channelInfo);
    }

    /**
     * Hook run by propertyChange when ICE terminates with a relayed local candidate; it does
     * nothing here.
     */
    protected void onRelayPath() {

    }


    /**
     * Hook run by propertyChange when ICE terminates with a non-relayed selected pair; it does
     * nothing here.
     */
    protected void onDirectPath() {

    }

    final String getSid() {
        return sid;
    }

    public final void rejectBusy() {
        // Answers with a BUSY session-terminate and closes the session, without touching the agent
        // or the media handler.
        connection.sendPacket(JinglePacketFactory.createSessionTerminate(initiator, sid, responder, Reason.BUSY, null));

        state = SessionState.CLOSED;
        packetHandler.onSessionClosed(this);
    }

    /**
     * For each relayed remote candidate of audio component 1, this stores the relay server in the
     * local* fields and the local relay socket's host address in the remote* fields. It then binds
     * a TURN channel to the selected remote candidate and leaves RelayChannelObserver to confirm
     * the channel and call onConnected. The selected local candidate must be a RelayedCandidate.
     * With several relayed remote candidates, each pass replaces channelInfo and binds another
     * channel. The logged channel number is PortInfo's initial priority, since confirmation comes
     * later.
     */
    protected final void connectRelayServer() {
        AppLogger.debug(TAG, "connect to relay server");
        Agent agent = iceAgent.getAgent();
        LocalCandidate localCandidate = agent.getSelectedLocalCandidate("audio");
        RemoteCandidate rc = agent.getSelectedRemoteCandidate("audio");
        IceMediaStream stream = agent.getStream("audio");
        AppLogger.warn(TAG, "local candidate is relay type!");
        for (RemoteCandidate remoteCandidate : stream.getComponent(1).getRemoteCandidates()) {
            AppLogger.warn(TAG, "remote candidate : " + remoteCandidate.toString());
            if (remoteCandidate.getType() == CandidateType.RELAYED_CANDIDATE) {
                channelInfo = new PortInfo();
                RelayedCandidateDatagramSocket rds = ((RelayedCandidate) localCandidate).getRelayedCandidateDatagramSocket();
                channelInfo.localIp = rds.getStunServer().getHostAddress();
                channelInfo.localPort = rds.getStunServer().getPort();
                channelInfo.remotePort = rds.getHostAddress().getPort();
                channelInfo.remoteIp = rds.getHostAddress().getHostAddress();

                RelayedCandidateDatagramSocket.Channel channel = rds.bindChannel(rc.getTransportAddress());
                AppLogger.warn(TAG, "binding the peer address : " + rc.getTransportAddress());
                rds.registerChannelObserver(new RelayChannelObserver(this, channel, rds, agent));
                AppLogger.warn(TAG, "local port : " + channelInfo.remotePort + " local address : " + channelInfo.remoteIp + " server port : "
                        + channelInfo.localPort + " server address : " + channelInfo.localIp + " channel number : " + (int) channelInfo.priority);
            }
        }
    }

    /**
     * Direct path, which runs only when both selected candidates exist. The remote* fields take
     * this side's address (the relay socket's host address if relayed, else the candidate's base).
     * The local* fields take the peer's selected address.
     */
    protected final void connectPeer() {
        AppLogger.debug(TAG, "connect to peer");
        Agent agent = iceAgent.getAgent();
        LocalCandidate localCandidate = agent.getSelectedLocalCandidate("audio");
        RemoteCandidate rc = agent.getSelectedRemoteCandidate("audio");
        if (localCandidate != null && rc != null) {
            channelInfo = new PortInfo();
            if (localCandidate.getType() == CandidateType.RELAYED_CANDIDATE) {
                RelayedCandidateDatagramSocket rds = ((RelayedCandidate) localCandidate).getRelayedCandidateDatagramSocket();
                channelInfo.remotePort = rds.getHostAddress().getPort();
                channelInfo.remoteIp = rds.getHostAddress().getHostAddress();
            } else {
                channelInfo.remotePort = localCandidate.getBase().getTransportAddress().getPort();
                channelInfo.remoteIp = localCandidate.getBase().getTransportAddress().getHostAddress();
            }
            channelInfo.localPort = rc.getTransportAddress().getPort();
            channelInfo.localIp = rc.getTransportAddress().getHostAddress();
            // The agent is freed only after every address has been copied out of its candidates.
            agent.free();
            // -1 marks that no TURN channel number applies.
            channelInfo.priority = -1;
            onConnected();
            AppLogger.warn(TAG, "local port : " + channelInfo.remotePort + " local address : " + channelInfo.remoteIp + " server port : "
                    + channelInfo.localPort + " server address : " + channelInfo.localIp + " channel number : " + (int) channelInfo.priority);
        }
    }

    /**
     * Like connectRelayServer but without binding a channel: the local* fields take the relayed
     * remote candidate's own address. onConnected runs after the loop even if no relayed remote
     * candidate was found, leaving channelInfo as it was. Unlike connectPeer, this does not free
     * the agent.
     */
    protected final void connectPeerRelay() {
        AppLogger.debug(TAG, "connect to peer relay");
        Agent agent = iceAgent.getAgent();
        LocalCandidate localCandidate = agent.getSelectedLocalCandidate("audio");
        agent.getSelectedRemoteCandidate("audio");
        IceMediaStream stream = agent.getStream("audio");
        AppLogger.warn(TAG, "local candidate is relay type!");
        for (RemoteCandidate remoteCandidate : stream.getComponent(1).getRemoteCandidates()) {
            AppLogger.warn(TAG, "remote candidate : " + remoteCandidate.toString());
            if (remoteCandidate.getType() == CandidateType.RELAYED_CANDIDATE) {
                channelInfo = new PortInfo();
                channelInfo = new PortInfo();
                RelayedCandidateDatagramSocket rds = ((RelayedCandidate) localCandidate).getRelayedCandidateDatagramSocket();
                channelInfo.localIp = remoteCandidate.getTransportAddress().getHostAddress();
                channelInfo.localPort = remoteCandidate.getTransportAddress().getPort();
                channelInfo.remotePort = rds.getHostAddress().getPort();
                channelInfo.remoteIp = rds.getHostAddress().getHostAddress();
            }
        }

        onConnected();
        AppLogger.warn(TAG, "local port : " + channelInfo.remotePort + " local address : " + channelInfo.remoteIp + " server port : "
                + channelInfo.localPort + " server address : " + channelInfo.localIp + " channel number : " + (int) channelInfo.priority);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public void propertyChange(PropertyChangeEvent changeEvent) {
        // The event source is cast to Agent, so this listener must only be registered on ice4j
        // agents.
        Agent agent = (Agent) changeEvent.getSource();
        Agent sourceAgent = (Agent) changeEvent.getSource();
        // Logging only: any failure reading the first stream's check list, such as an agent with
        // no streams, is ignored.
        try {
            IceMediaStream audioStream = sourceAgent.getStreams().iterator().next();
            AppLogger.warn(TAG, audioStream.getCheckList().toString());
        } catch (Exception e) {

        }

        AppLogger.warn(TAG, "New State: " + changeEvent.getNewValue());
        // Stream names come from the holder, while the candidates are read from the event's agent.
        for (String streamName : iceAgent.getStreamNames()) {
            AppLogger.warn(TAG, "Stream          : " + streamName);
            AppLogger.warn(TAG, "Local Candidate : " + sourceAgent.getSelectedLocalCandidate(streamName));
            AppLogger.warn(TAG, "Remote Candidate: " + sourceAgent.getSelectedRemoteCandidate(streamName));
        }

        // Branches on the agent's current state, not on the event's new value.
        IceProcessingState state = agent.getState();
        if (state == IceProcessingState.COMPLETED) {
            logCandidates(changeEvent);
        } else if (state == IceProcessingState.FAILED) {
            iceFailed = true;
            // terminate runs first, so the DISCONNNECTED callback still depends on this session
            // being IceManager's current call.
            this.terminate(Reason.CONNECTIVITY_ERROR);
            notifyCallState(CallState.State.DISCONNNECTED, CallState.ErrorReason.ERROR_TRANSPORT);
        } else if (state == IceProcessingState.TERMINATED) {
            // TERMINATED sets iceFailed whether or not a pair was selected.
            iceFailed = true;
            Agent eventAgent = (Agent) changeEvent.getSource();
            LocalCandidate localCandidate = eventAgent.getSelectedLocalCandidate("audio");
            RemoteCandidate rc = eventAgent.getSelectedRemoteCandidate("audio");
            // A selected pair on both sides means a path exists, and the local candidate's type
            // decides which hook runs.
            if (localCandidate != null && rc != null) {
                AppLogger.warn("local socket address", localCandidate.getDatagramSocket().getLocalAddress().toString());
                if (localCandidate.getType() == CandidateType.RELAYED_CANDIDATE) {
                    directPathAllowed = false;
                    eventAgent.getStream("audio");
                    AppLogger.warn(TAG, "local candidate is relay type!");
                    onRelayPath();
                } else {
                    onDirectPath();
                }
            } else if (!transportFailed) {
                this.terminate(Reason.FAILED_TRANSPORT);
                notifyCallState(CallState.State.DISCONNNECTED, CallState.ErrorReason.ERROR_TRANSPORT);
            }

        }
    }

    /**
     * Logs the selected pair of every component in every stream, then each stream's full check
     * list, all taken from the event's agent.
     */
    private static void logCandidates(PropertyChangeEvent evt) {
        Agent agent = (Agent) evt.getSource();
        List<IceMediaStream> streams = agent.getStreams();
        for (IceMediaStream stream : streams) {
            String streamName = stream.getName();
            AppLogger.warn(TAG, "Pairs selected for stream: " + streamName);
            List<Component> components = stream.getComponents();
            for (Component cmp : components) {
                String cmpName = cmp.getName();
                AppLogger.warn(TAG, cmpName + ": " + cmp.getSelectedPair());
            }
        }
        AppLogger.warn(TAG, "Printing the completed check lists:");
        for (IceMediaStream stream : streams) {
            String streamName = stream.getName();
            AppLogger.warn(TAG, "Check list for  stream: " + streamName);
            AppLogger.warn(TAG, stream.getCheckList().toString());
        }
    }

    public static void init() {

    }
}
