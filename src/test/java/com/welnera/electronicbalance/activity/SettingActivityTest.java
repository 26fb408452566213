/*
 * Checks that the settings screen's buttons start the profile, scale list and feedback screens,
 * and that its exit button finishes both itself and another open activity. nextStarted takes the
 * next intent the screen started, so each click is checked before the next one is made.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingActivityTest extends AppTest {

	@Test
	public void opensProfileScaleFeedbackAndExitsEverything() throws Exception {
		loggedIn(null);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		click(settings, R.id.btn_data);
		assertEquals(SetDataActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
		click(settings, R.id.btn_blu);
		assertEquals(BlutoothListActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
		click(settings, R.id.btn_opinion);
		assertEquals(OpinionActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

		// A second activity is opened so the exit can be seen to close more than the settings
		// screen.
		OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
		click(settings, R.id.btn_exit);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing());
		assertTrue(opinion.isFinishing());
	}
}
