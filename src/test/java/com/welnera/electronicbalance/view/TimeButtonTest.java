/*
 * Runs a TimeButton countdown on Robolectric's paused main looper, moving the clock forward by
 * hand to check the text and the enabled state second by second.
 */
package com.welnera.electronicbalance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeButtonTest {

	@Test
	public void countsDownOnceASecondThenCanBePressedAgain() {
		TimeButton button = new TimeButton(RuntimeEnvironment.getApplication())
				.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLenght(3000);
		assertEquals("点击获取验证码", button.getText().toString());
		button.startJishi();
		assertFalse(button.isEnabled());
		// The 3000 ms length shows as 3 seconds, put in front of the after text, as soon as
		// counting starts.
		assertEquals("3秒后重新获取", button.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2秒后重新获取", button.getText().toString());
		// Two more seconds bring the count to zero, which restores the before text and enables the
		// button again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(button.isEnabled());
		assertEquals("点击获取验证码", button.getText().toString());
	}
}
