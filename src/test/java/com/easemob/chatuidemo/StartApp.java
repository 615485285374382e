/*
 * Walks the app from launch to the main screen as one seeded user and prints the texts each screen
 * shows, so a run records what a user sees.
 */
package com.easemob.chatuidemo;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.easemob.chatuidemo.activity.LoginActivity;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.StartupActivity;
import com.pridatra.together.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the launcher, a login as a seeded user, the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends UserSteps {
	@Test
	public void start() {
		StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
		System.out.println("Startup screen: " + shows(startup));
		// Fails unless the startup screen goes on to the login screen.
		LoginActivity login = nextScreen(startup, LoginActivity.class);
		System.out.println("Login screen: " + shows(login));
		type(login, R.id.username, "lilei@example.com");
		type(login, R.id.password, "123456");
		// A tap on the login label starts the login, and the screen that follows must be the main
		// one.
		click(login, "登录");
		MainActivity main = nextScreen(login, MainActivity.class);
		// The system tells the new receivers of the network at once.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ViewPager cards = (ViewPager) main.findViewById(R.id.viewpager);
		// The meet cards load in the background; more than one page means they have arrived.
		waitUntil(() -> cards.getAdapter().getCount() > 1);
		System.out.println("Main screen, meet tab: " + shows(main));
	}
}
