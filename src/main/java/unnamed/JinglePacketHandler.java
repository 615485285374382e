/*
 * Routes Jingle IQ packets arriving on an XMPP connection to call sessions. Error IQs carrying
 * code 503 disconnect and terminate the session stored through setSession, so that method must be
 * called before such errors can end a call. Session-level actions go straight to the superclass
 * handler. Other actions are first looked up by SID in the inherited sessions map and checked with
 * accepts.
 */
package unnamed;

import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.JingleAction;
import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.JingleIQ;
import net.java.sip.communicator.impl.protocol.jabber.extensions.jingle.Reason;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 
 * Handler of IQ XML elements.
 *
 */
class JinglePacketHandler extends ConnectionPacketListener 
{
	private static final String TAG = JinglePacketHandler.class.getSimpleName();

	/**
	 * the session to handle the packet.
	 */
	protected IceJingleSession session = null;

	JinglePacketHandler(final XMPPConnection connection)
	{
		super(connection);
	}

	/**
	 * Sets the session to be process the packet.
	 * 
	 * @param session
	 */
	final void setSession(final IceJingleSession session)
	{
		this.session = session;
	}

	/**
	 * Validates the received iq.
	 *
	 * @param jiq
	 * @return true if the jingle iq is health
	 */
	protected boolean accepts(final JingleIQ jiq)
	{
		// Rejects every IQ here, so the non-session actions are only handled by a subclass that
		// overrides this check.
		return false;
	}

	@Override
	public void processPacket(final Packet paramPacket)
	{
		// Every packet this listener receives must be a JingleIQ, or the cast throws
		// ClassCastException.
		JingleIQ jiq = (JingleIQ) paramPacket;

		if (jiq.getType() == IQ.Type.ERROR)
		{
			AppLogger.info(TAG, "error is received with error code = " + jiq.getError().getCode());
			// check if the call to be established is unavailable
			if (jiq.getError().getCode() == 503 && session != null)
			{
				// Reports the call as unavailable before terminating, so listeners see that reason
				// rather than a plain hang-up.
				session.notifyCallState(CallConstants.CallState.DISCONNNECTED, CallConstants.ErrorReason.ERROR_INAVAILABLE);
				session.terminate((Reason) null);
			}
		}
		else
		{
			JingleAction action = jiq.getAction();
			// Content, info and terminate actions belong to a running session and skip the accepts
			// check.
			boolean isJingleSessionPacket = action == JingleAction.CONTENT_ADD
					|| action == JingleAction.CONTENT_MODIFY || action == JingleAction.CONTENT_ACCEPT
					|| action == JingleAction.CONTENT_REJECT || action == JingleAction.CONTENT_REMOVE
					|| action == JingleAction.DESCRIPTION_INFO || action == JingleAction.SECURITY_INFO
					|| action == JingleAction.SESSION_INFO || action == JingleAction.SESSION_TERMINATE;

			if (isJingleSessionPacket)
			{
				super.processPacket(paramPacket);
			}
			else
			{
				// Holds null when no session is registered under this SID, which makes the
				// call-accept and relay branches do nothing.
				BaseSession baseSession = (BaseSession) sessions.get(jiq.getSID());
				if (accepts(jiq))
				{
					if (jiq.getAction() == JingleAction.CALL_ACCEPT)
					{
						if (baseSession != null)
						{
							IceJingleSession.init();
						}
					}
					else if (jiq.getAction() == JingleAction.CALLER_RELAY)
					{
						if (baseSession != null)
						{
							((IceJingleSession) baseSession).onJingleIq(jiq);
						}
					}
					else
					{
						super.processPacket(paramPacket);
					}
				}
			}
		}
	}
}
