/*
 * Stand-in for the chat SDK's store of the user logged in: the stand-in ChatManager keeps the
 * messages, so this only marks them read.
 */
package unnamed;

import android.content.Context;

public final class ChatSessionHelper {
	private static ChatSessionHelper instance;

	public static void init(Context context, String user) {
		instance = new ChatSessionHelper();
	}

	public static ChatSessionHelper getInstance() {
		return instance;
	}

	public static void release() {
		instance = null;
	}

	/** The message of this id has been heard. */
	public void clearUser(String msgId) {
		ChatManager.getInstance().markRead(null, msgId);
	}
}
