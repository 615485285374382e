/*
 * Builds an XMPP ping IQ, leaving out the ping child element when the IQ is a result reply.
 */
package unnamed;

import org.jivesoftware.smack.packet.IQ;

public class PingPacket extends IQ{

    @Override
    public String getChildElementXML() {

        if (this.getType() == Type.RESULT) {
            return null;
        }

        return "<ping xmlns=\"urn:xmpp:ping\" />";
    }
}
