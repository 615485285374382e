/*
 * Holds local and remote IP, port and priority; -1 and null mean unset.
 */
package unnamed;

final class PortInfo {
    public String localIp   = null;
    public String remoteIp  = null;
    public int    localPort = -1;
    public int    remotePort = -1;
    public short  priority  = -1;
}
