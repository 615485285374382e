/*
 * Handles message 3 on an ImagePicker's handler with an image file set, and requires it to return
 * within two seconds, so the waiting it starts must not block the thread that delivers the
 * message.
 */
package com.easemob.chatuidemo.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
	@Test
	public void theMediaScanWaitsOffTheUiThread() {
		ImagePicker picker = new ImagePicker(Robolectric.setupActivity(Activity.class));
		picker.imageFile = new File("IMG_1.jpg");
		long start = System.currentTimeMillis();
		picker.handler.handleMessage(Message.obtain(picker.handler, 3));
		assertTrue(System.currentTimeMillis() - start < 2000);
	}
}
