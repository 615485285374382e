/*
 * Process-wide entry point for the chat layer. init stores the application context and forces
 * Smack classes to initialize. It then gets the chat, session and contact managers, starts a
 * background activation while a stored flag is unset, and logs in again as the saved user. stop
 * tears the chat manager down and saves group data.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.jivesoftware.smack.PrivacyListManager;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smackx.LastActivityManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.XHTMLManager;
import org.jivesoftware.smackx.entitycaps.packet.CapsExtension;
import org.jivesoftware.smackx.muc.MultiUserChat;

public final class ChatSdk {
	private static ChatSdk instance = null;

	/**
	 * 得到ChatSdk的单例对象
	 * 
	 * @return ChatSdk的单例
	 */
	public static ChatSdk getInstance() {
		if (instance == null) {
			instance = new ChatSdk();
		}
		return instance;
	}

	/**
	 * 默认外部不会直接实例化
	 */
	private ChatSdk() {
	}

	/**
	 * 重置开关
	 */
	public static void resetStatics() {
		AppConfig.debug = false;
		AlipayLogger.debugEnabled = false;
	}

	private ChatManager chatUtil = null;
	private SessionManager easeService = null;
	private ContactManager contactManager = null;
	boolean stopped = false;
	private boolean autoLogin = true;
	private boolean firstInit = true;
	private boolean initialized = false;

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 */
	public final void init(Context context) {
		// firstInit never changes here, so once one init has completed, later calls return at
		// once; a call that threw before the end leaves initialized false, so init can run again.
		if (firstInit && initialized) {
			return;
		}
		AlipayLogger.info("EaseMob", "easemob init in process:"
				+ android.os.Process.myPid());
		Context appContext = context.getApplicationContext();
		AppConfig.getInstance().setContext(appContext);
		// 预先加载相关类，执行其静态初始化块
		ClassLoader loader = context.getClassLoader();
		try {
			// Passing true runs each class's static block now, with the caller's class loader; a
			// missing class aborts init with IllegalStateException.
			Class.forName(ServiceDiscoveryManager.class.getName(), true, loader);
			Class.forName(PrivacyListManager.class.getName(), true, loader);
			Class.forName(XHTMLManager.class.getName(), true, loader);
			Class.forName(MultiUserChat.class.getName(), true, loader);
			Class.forName(LastActivityManager.class.getName(), true, loader);
			Class.forName(ReconnectionManager.class.getName(), true, loader);
			Class.forName(CapsExtension.class.getName(), true, loader);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Could not init static class blocks", e);
		}
		chatUtil = ChatManager.getInstance();
		easeService = SessionManager.create(appContext);

		contactManager = ContactManager.getInstance();
		String curName = easeService.getLoginUser();

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		// Activation runs on its own thread only while the "actived" preference is false or
		// absent, and init does not wait for it to finish.
		boolean isActived = prefs.getBoolean("actived", false);

		if (isActived) {
			AlipayLogger.debug("init", "s");
		} else {
			try {
				// 未激活，先激活
				AlipayLogger.debug("init", "d");
				new Thread(new ActivationRunnable(appContext)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// With autoLogin, the session manager logs in with the stored password; the other branch
		// logs in through ChatManager by name alone; a null or empty saved name skips login either
		// way.
		if (autoLogin) {
			if (curName != null && !curName.equals("")) {
				String curPass = easeService.getPassword();
				easeService.login(curName, curPass, false, null);
			}
		} else {
			if (curName != null && !curName.equals("")) {
				ChatManager.getInstance().login(context, curName);
			}
		}
		initialized = true;
	}
	
	/**
	 * stopped is set first; the teardown steps run in order, and the first exception skips the
	 * remaining ones and only prints its trace.
	 */
	public final void stop() {
		stopped = true;
		try {
			ChatManager.getInstance().reset();
			GroupManager.getInstance().save();
			ChatManager.getInstance().release();
			ChatManager.getInstance().disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getVersion() {
		return "2.1.1";
	}
}
