/*
 * Tears down the chat session off the caller's thread. Timers stop before the connection closes,
 * then the helper, access token and stored credentials are cleared, and listeners are notified
 * only after all of that state is reset.
 */
package unnamed;

final class DisconnectThread extends Thread {
    final SessionManager manager;

    DisconnectThread(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.stopTimers();
        this.manager.chatConnection.disconnect();
        LogUtil.warn("Session", "EaseMobChatService disconnected.");
        if(ChatSessionHelper.getInstance() != null) {
            ChatSessionHelper.getInstance();
            ChatSessionHelper.reset();
        }

        AccessTokenProvider.getInstance().clearAccessToken();
        this.manager.setUserName("");
        this.manager.setPassword("");
        this.manager.notifyDisconnected();
    }
}
