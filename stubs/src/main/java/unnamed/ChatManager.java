/*
 * Stand-in for the chat SDK's manager and the chat server behind it: the conversations of every
 * user who logs in on this device are kept here, in memory.
 */
package unnamed;

import android.content.Context;

import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatManager {
	private static final ChatManager instance = new ChatManager();
	private final Settings settings = new Settings();
	/** The messages of each conversation, oldest first: by the pair of users or by the group. */
	private final Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();
	private String userId = "";

	public static ChatManager getInstance() {
		return instance;
	}

	public Settings getSettings() {
		return settings;
	}

	/** The chat name of the user logged in. */
	public String getUserId() {
		return userId;
	}

	public void login(Context context, String user) {
		userId = user;
		DbManager.open(context, user);
	}

	public void logout() {
		userId = "";
	}

	private String keyOf(EMMessage.ChatType type, String other) {
		if (type == EMMessage.ChatType.GroupChat) {
			return other;
		}
		return userId.compareTo(other) < 0 ? userId + "|" + other : other + "|" + userId;
	}

	/** The conversation of the user logged in with another user or a group, seen by him. */
	public synchronized List<EMMessage> getConversation(EMMessage.ChatType type, String other) {
		List<EMMessage> messages = new ArrayList<EMMessage>();
		List<EMMessage> kept = conversations.get(keyOf(type, other));
		for (EMMessage message : kept == null ? messages : kept) {
			message.direct = message.getFrom().equals(userId) ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE;
			messages.add(message);
		}
		return messages;
	}

	public synchronized void sendMessage(EMMessage message) {
		message.setFrom(userId);
		String key = keyOf(message.getChatType(), message.getTo());
		if (!conversations.containsKey(key)) {
			conversations.put(key, new ArrayList<EMMessage>());
		}
		conversations.get(key).add(message);
	}

	/** The receiver has read the message. */
	public synchronized void markRead(String from, String msgId) {
		for (List<EMMessage> messages : conversations.values()) {
			for (EMMessage message : messages) {
				if (message.getMsgId().equals(msgId)) {
					message.isAcked = true;
				}
			}
		}
	}

	/** The chat options that the setup screen switches. */
	public static final class Settings {
		public boolean notification = true;
		public boolean sound = true;
		public boolean vibrate = true;
		public boolean useSpeaker = true;
	}
}
