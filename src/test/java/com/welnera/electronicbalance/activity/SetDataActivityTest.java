/*
 * Fills in the user's profile on the data screen: sex, birth date, height and weight on wheel
 * dialogs, then health state, sport level and an energy target on a slider. It checks what saving
 * puts into the application's user info and what a fresh screen shows afterwards. The wheel helper
 * reads from the most recently opened dialog, so it must be called after the click that opens that
 * dialog.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.UserInfo;
import com.welnera.electronicbalance.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SetDataActivityTest extends AppTest {

	static SetDataActivity open() {
		return Robolectric.buildActivity(SetDataActivity.class).setup().get();
	}

	static WheelView wheel(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (WheelView) dialog.findViewById(id);
	}

	static String text(SetDataActivity set, int id) {
		return ((TextView) set.findViewById(id)).getText().toString();
	}

	@Test
	public void savesTheProfilePickedOnTheWheels() throws Exception {
		loggedIn(null);
		SetDataActivity set = open();
		click(set, R.id.tv_man);
		click(set, R.id.re_select_birth);
		// the birth wheels start at 1988-07-16; the user turns the year to 1990
		assertEquals("1988-07-16", text(set, R.id.text_year) + text(set, R.id.text_month) + text(set, R.id.text_day));
		// Year index 40 is expected to land two years after the wheel's starting year, which the
		// saved birthday checks below.
		wheel(R.id.wheel_year).setCurrentItem(40);
		click(set, R.id.li_shengao);
		assertEquals("165cm", text(set, R.id.text_height));
		// Height index 75 is expected to mean 175 cm.
		wheel(R.id.wheel_height).setCurrentItem(75);
		click(set, R.id.li_tizhong);
		// The weight dialog reuses the wheel_height id, and index 40 is expected to mean 70 kg.
		wheel(R.id.wheel_height).setCurrentItem(40);
		click(set, R.id.tv_tangniao);
		click(set, R.id.tv_sports_offten);
		click(set, R.id.button_save);
		waitForToast("资料保存成功");
		assertTrue(set.isFinishing());

		UserInfo user = ba().userInfo;
		assertEquals(1, user.getSex());
		assertEquals("1990-07-16", user.getBirthday());
		assertEquals(175, user.getHeight());
		assertEquals(70, user.getWeight());
		assertEquals(4, user.getState());
		assertEquals(2, user.getSports());
		// With no own target chosen, the saved target equals the recommendation, which must be
		// above 2000 kcal for this profile. In that case isSet stays false.
		assertTrue(user.getDayen() > 2000);
		assertEquals(user.getDayen(), user.getDiyen());
		assertFalse(user.isSet());

		// A new screen must show the saved height and year, not the defaults.
		SetDataActivity again = open();
		assertEquals("175cm", text(again, R.id.text_height));
		assertEquals("1990", text(again, R.id.text_year));
	}

	@Test
	public void aTargetSetOnTheSliderStaysTheUsersOwn() throws Exception {
		loggedIn("sex=0&birthday=1990-07-16&height=162&weight=55&state=0&sports=1&pregnant=0&diyen=0");
		int recommended = ba().userInfo.getDayen();
		SetDataActivity set = open();
		click(set, R.id.re_nengliang);
		// The slider sits in a popup window, found as the latest popup shown by the application.
		SeekBar seek = (SeekBar) shadowOf(ba()).getLatestPopupWindow().getContentView().findViewById(R.id.seek);
		// Progress 36 is expected to read 1800kcal and to become both the own target and the daily
		// target, with isSet turned on.
		seek.setProgress(36);
		assertEquals("1800kcal", text(set, R.id.text_day_count));
		click(set, R.id.button_save);
		waitForToast("资料保存成功");
		assertEquals(1800, ba().userInfo.getDiyen());
		assertEquals(1800, ba().userInfo.getDayen());
		assertTrue(ba().userInfo.isSet());

		// saving again without touching the slider keeps the own target, not the recommendation
		SetDataActivity again = open();
		// Only the pregnancy choice changes here. Because isSet is already true, saving must keep
		// 1800 instead of replacing it with the recommendation.
		click(again, R.id.tv_pregnant_middle);
		click(again, R.id.button_save);
		waitFor(() -> again.isFinishing());
		assertEquals(1800, ba().userInfo.getDiyen());
		assertTrue(ba().userInfo.isSet());
		assertEquals(2, ba().userInfo.getPregnant());
		assertTrue(recommended > 0);
	}
}
