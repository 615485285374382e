/*
 * Stand-in for the chat SDK's manager; no chat service is reached.
 */
package unnamed;

public final class ChatManager {
	private static final ChatManager instance = new ChatManager();
	private final Settings settings = new Settings();

	public static ChatManager getInstance() {
		return instance;
	}

	public Settings getSettings() {
		return settings;
	}

	/** The chat options that the setup screen switches. */
	public static final class Settings {
		public boolean notification = true;
		public boolean sound = true;
		public boolean vibrate = true;
		public boolean useSpeaker = true;
	}
}
