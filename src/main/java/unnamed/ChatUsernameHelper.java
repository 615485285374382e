package unnamed;

/**
 * The chat account of a user is named after the e-mail: lower case, with '@' and '.' as '_'.
 */
public final class ChatUsernameHelper {
	public static String toChatUsername(String email) {
		return email.toLowerCase().replace('@', '_').replace('.', '_');
	}
}
