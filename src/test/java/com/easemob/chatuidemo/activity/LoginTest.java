/*
 * Tests the login screen against the fake server: a wrong password is refused with a toast and the
 * screen stays open, the right one opens the main screen and stores the user's name and id in
 * `DemoApplication`, and an empty field is refused and no next screen is started.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.UserSteps;
import com.pridatra.together.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends UserSteps {
	@Test
	public void wrongPasswordIsRefusedThenTheRightOneOpensTheMainScreen() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.username, "lilei@example.com");
		type(login, R.id.password, "wrong");
		click(login, "登录");
		// The refusal must leave the login screen open so the same fields can be retried.
		waitForToast("邮箱或密码错误");
		assertFalse(login.isFinishing());

		type(login, R.id.password, "123456");
		click(login, "登录");
		nextScreen(login, MainActivity.class);
		assertEquals("李雷", DemoApplication.userInfo.getString("name"));
		assertEquals(1, DemoApplication.currentUserId);
	}

	@Test
	public void anEmptyFieldIsRefusedBeforeAnyRequest() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.username, "lilei@example.com");
		click(login, "登录");
		waitForToast("邮箱和密码不能为空");
		// With only one field filled, no activity is started after the toast.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
