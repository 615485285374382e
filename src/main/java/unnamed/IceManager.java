/*
 * Keeps one process-wide manager for ICE-based calls, holding at most one current call at a time.
 * start registers a connection listener once, and that listener rebuilds the Jingle listener.
 * getTransportAddresses lazily turns the configured ICE servers into addresses that sessions
 * reuse. The inner handler clears the current call on disconnect and relays every state change to
 * an optional listener.
 */
package unnamed;

import java.util.Timer;

import org.ice4j.Transport;
import org.ice4j.TransportAddress;

public class IceManager {
    TransportAddress transportAddresses[] = null;
    JinglePacketHandler packetListener = null;
    private JinglePacketHandler pendingListener = null;
    private CallStateListener callListener = null;
    static final String TAG = IceManager.class.getSimpleName();
    CallStateHandler callStateListener = new CallStateHandler();
    private static IceManager instance = null;
    IceJingleSession currentCall = null;
    private boolean started = false;
    private Thread thread = null;
    private Timer timer = new Timer();
    private boolean closed = false;

    private IceManager() {
        // Set in the constructor so IPv6 is off before ice4j is first used through this manager.
        System.setProperty("org.ice4j.ipv6.DISABLED", "true");
    }

    static synchronized IceManager getInstance() {
        if(instance == null) {
            instance = new IceManager();
        }

        return instance;
    }

    final synchronized TransportAddress[] getTransportAddresses() {
        // Built once and cached, so later config changes are not picked up. Example: two
        // configured servers give a two-element array, each entry UDP whatever the server's
        // transport field says; zero servers cache an empty array.
        if(this.transportAddresses == null) {
            ServerAddress[] serverAddresses = AppConfig.getInstance().getIceServers();
            this.transportAddresses = new TransportAddress[serverAddresses.length];
            int j = 0;
            ServerAddress[] servers = serverAddresses;
            int count = serverAddresses.length;

            for(int index = 0; index < count; ++index) {
                ServerAddress serverAddress = servers[index];
                this.transportAddresses[j++] = new TransportAddress(serverAddress.host, serverAddress.port, Transport.UDP);
            }
        }

        return this.transportAddresses;
    }

    final synchronized void start() {
        // The flag keeps repeated calls from registering a second connection listener.
        if(!this.started) {
            ChatManager.getInstance().addConnectionListener(new ConnectionCallbackImpl(this));
            this.started = true;
        }
    }

    final void handleIncomingCall(IceJingleSession session) {
        // another call is already active: reject the new one as busy
        if(this.currentCall != null && this.currentCall != session) {
            session.rejectBusy();
        } else {
            // A session equal to the current call is not replaced but is announced again by its
            // sid.
            if(this.currentCall == null) {
                this.currentCall = session;
            }

            ChatManager.getInstance().notifyIncomingCall(this.currentCall.getSid());
        }
    }

    final void handleOutgoingCall(IceJingleSession session) {
        // The cast requires an OutgoingCallSession. Unlike incoming calls, any existing call, even
        // this same session, makes the new one abort as busy.
        OutgoingCallSession outgoing = (OutgoingCallSession)session;
        if(this.currentCall != null) {
            outgoing.abortBusy();
        } else {
            this.currentCall = session;
            outgoing.initiate();
        }
    }

    final boolean isInCall() {
        return this.currentCall != null;
    }

    final IceJingleSession getCurrentCall() {
        return this.currentCall;
    }

    final class CallStateHandler implements CallStateListener {
        private CallStateHandler() {
        }

        @Override
        public final void onCallStateChanged(CallStateListener.CallState callState, CallStateListener.ErrorReason callError) {
            LogUtil.debug(TAG, "onCallStateChanged with callState = " + callState + " callError = " + callError);
            if(callState == CallStateListener.CallState.ACCEPTED) {
                IceManager.this.timer.cancel();
            }

            // Clearing the current call here is what lets the next incoming or outgoing call be
            // accepted.
            if(callState == CallStateListener.CallState.DISCONNNECTED) {
                IceManager.this.currentCall = null;
                IceManager.this.timer.cancel();
            }

            if(IceManager.this.callListener != null) {
                IceManager.this.callListener.onCallStateChanged(callState, callError);
            }

        }
    }
}
