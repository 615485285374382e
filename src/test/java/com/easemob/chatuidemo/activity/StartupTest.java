/*
 * Checks that the startup screen, with no input, opens the login screen and then finishes itself.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertTrue;

import com.easemob.chatuidemo.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends UserSteps {
	@Test
	public void opensLoginAfterItsTimerAndFinishes() {
		StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
		nextScreen(startup, LoginActivity.class);
		assertTrue(startup.isFinishing());
	}
}
