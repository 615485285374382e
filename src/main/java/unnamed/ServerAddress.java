/*
 * One configured server's host, port and transport; transport defaults to UDP, and port -1 means
 * unset.
 */
package unnamed;

final class ServerAddress {
    public String          host      = null;
    public int             port      = -1;
    public TransportType   transport = TransportType.EUdp;

    public enum TransportType {
        EUdp,
        ETcp
    }
}
