/*
 * Runs a login on its own thread: the stored JID, password, TLS flag and callback are handed
 * unchanged to the session manager's login, which reports the outcome through that callback.
 */
package unnamed;

final class ConnectThread extends Thread {
    private final boolean useTls;
    private final String  jid;
    private final String  password;
    private final ResultCallback callback;
    final SessionManager manager;

    ConnectThread(SessionManager manager, String jid, String password, boolean useTls, ResultCallback callback) {
        this.manager = manager;
        this.jid = jid;
        this.password = password;
        this.useTls = useTls;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.manager.login(this.jid, this.password, this.useTls, this.callback);
    }
}
