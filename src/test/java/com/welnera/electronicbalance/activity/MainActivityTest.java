/*
 * Drives the main screen under Robolectric. It checks that the tab host opens on the weighing tab,
 * and that both a tab click and the "change_sehru" broadcast move the white label colour and the
 * grey add icon. It also checks that the back key must be pressed twice before every open activity
 * finishes. Each test logs in first and idles the main looper after each action, because tab
 * switches and broadcasts are handled on that looper.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	@Test
	public void weighTabFirstTabColoursFollowTheChoice() throws Exception {
		loggedIn(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// The host has three tabs and opens on index 1, the weighing tab, so that tab's label
		// starts white.
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals(1, tabs.getCurrentTab());
		int white = main.getResources().getColor(R.color.white);
		int grey = main.getResources().getColor(R.color.tab_text_nomal);
		TextView sheru = (TextView) main.findViewById(R.id.text_sheru_tab);
		TextView weigh = (TextView) main.findViewById(R.id.text_weight_tab);
		assertEquals(white, weigh.getCurrentTextColor());

		// Clicking tab 2 should turn its label white, turn the weighing label grey and swap the
		// weighing add icon to its grey drawable.
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, tabs.getCurrentTab());
		assertEquals(white, ((TextView) main.findViewById(R.id.text_pinggu_tab)).getCurrentTextColor());
		assertEquals(grey, weigh.getCurrentTextColor());
		assertEquals(R.drawable.add_gray,
				shadowOf(((ImageView) main.findViewById(R.id.ima_weight_add)).getDrawable()).getCreatedFromResId());

		// The broadcast on its own, with no click, must switch to tab 0 and turn that tab's label
		// white.
		main.sendBroadcast(new Intent("change_sehru"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, tabs.getCurrentTab());
		assertEquals(white, sheru.getCurrentTextColor());
	}

	@Test
	public void backTwiceClosesEveryScreen() throws Exception {
		loggedIn(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A second activity is opened so the test can see that the second back press closes it
		// too, not only the main screen.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The first press is consumed (it returns true) and shows the prompt toast, while the
		// screen stays open.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再点一次退出", toast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertTrue(settings.isFinishing());
	}
}
