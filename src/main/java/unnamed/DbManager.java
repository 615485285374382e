package unnamed;

import android.content.Context;

/**
 * 管理本地数据库的类
 */
public final class DbManager {
	/**
	 * db类
	 */
	private static DbManager instance = null;
	/**
	 * 默认的db名称
	 */
	private static String DB_NAME = "chatdb";

	/**
	 * 默认的构造器，外部不能直接实例化，需要通过{@link DbManager#open(Context, String)}打开数据库
	 */
	private DbManager() {
	}

	/**
	 * 提供获取db实例的方法
	 * 
	 * @return {@link DbManager#instance}
	 */
	public static DbManager getInstance() {
		if (instance == null) {
			// Logs a stack trace to show a caller reached this before open, then returns null.
			new Exception().printStackTrace();
		}
		return instance;
	}

	/**
	 * 根据指定的名称打开数据库
	 * 
	 * @param context 上下文
	 * @param username 用户名
	 */
	static void open(Context context, String username) {
		// Releases the previous user's session helper before switching to the new user's database.
		if (instance != null) {
			ChatSessionHelper.getInstance();
			ChatSessionHelper.release();
		}
		instance = new DbManager();
		ChatSessionHelper.init(context, username);
	}

	/**
	 * 清除用户数据
	 * 
	 * @param usernames 用户
	 */
	public static void clearUser(String usernames) {
		ChatSessionHelper.getInstance().clearUser(usernames);
	}
}
