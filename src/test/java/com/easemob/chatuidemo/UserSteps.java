package com.easemob.chatuidemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.easemob.chatuidemo.activity.LoginActivity;
import com.easemob.chatuidemo.activity.MainActivity;
import com.pridatra.together.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;

/**
 * What a user does on a screen, with the backend stand-in up and freshly seeded.
 */
public abstract class UserSteps {
	protected AppServer server;

	@Before
	public void startBackend() throws Exception {
		// Each test starts its own backend, so every test begins from the seed.
		server = AppServer.start();
		// The embedded screens (LocalActivityManager) start through ActivityThread, whose SDK
		// sandbox check needs a system context that Robolectric's host lacks: that check is off.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/**
	 * Runs the main looper, its clock going with the real one, until the condition holds, while the
	 * background tasks work.
	 */
	public static void waitUntil(BooleanSupplier condition) {
		// The deadline is 15 seconds of real time.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Each round moves the looper clock 20 ms and sleeps 20 ms of real time. Background
			// threads can work, and both clocks keep pace: about 375 rounds before the timeout.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until no background task runs or waits, and the main looper has nothing due. */
	public static void waitUntilQuiet() {
		// AsyncTask's pool is a ThreadPoolExecutor on Android, and that class gives the active and
		// queue counts.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	public static void waitForToast(String text) {
		try {
			waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			// Rethrown with the last toast's text, so a failure shows what did appear.
			throw new AssertionError("no toast " + text + ", the last one was " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Waits for the activity to start another screen, and starts that one. */
	public static <T extends Activity> T nextScreen(Activity from, Class<T> type) {
		// Peeking waits without consuming. The get below consumes it, so a later call sees the
		// next started screen.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Only the class name is compared; a different screen fails and names what was started.
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent.getComponent());
		}
		// The screen is built from the same intent, so its extras reach it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in on the login screen and gives the main screen. */
	public static MainActivity loginAs(String email, String password) {
		// A fresh login screen each time, so a second call switches user.
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.username, email);
		type(login, R.id.password, password);
		click(login, "登录");
		return nextScreen(login, MainActivity.class);
	}

	/**
	 * Sets the text directly; no key events are sent.
	 */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the first shown view whose text is the given one. */
	public static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on " + activity);
		}
		view.performClick();
	}

	static View find(View view, String text) {
		// Invisible and gone views are skipped together with everything inside them.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The whole text must match exactly, and the first match in depth-first child order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts that the screen shows, in layout order. */
	public static String shows(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		// Example output: 登录 | (密码) | [首页] |. trim drops only the last space.
		return out.toString().trim();
	}

	static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field shows its hint in parentheses. A field with neither text nor hint
			// adds nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null ? "(" + text.getHint() + ")" : "";
			if (shown.length() > 0) {
				// Selected views are put in brackets.
				out.append(view.isSelected() ? "[" + shown + "]" : shown).append(" | ");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
