/*
 * Stand-in for the chat SDK's configuration: the app key of the chat service.
 */
package unnamed;

public final class AppConfig {
	private static final AppConfig instance = new AppConfig();
	public String configValue = "together#chat";

	public static AppConfig getInstance() {
		return instance;
	}
}
