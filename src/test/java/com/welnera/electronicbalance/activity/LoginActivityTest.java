/*
 * Tests that the login screen is the launcher and where a login leads next: the scale list until a
 * Bluetooth address is saved, then MainActivity. Empty fields, a wrong password and no network
 * each get their own toast. An energy target saved in the profile (diyen) replaces the recommended
 * value (dayen).
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {

	@Test
	public void theLauncherIsTheLoginScreen() {
		// Asks the package manager for the launcher entry the manifest declares.
		Intent launch = ba().getPackageManager().getLaunchIntentForPackage(ba().getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertTrue(login.findViewById(R.id.text_userName) instanceof EditText);
		assertTrue(login.findViewById(R.id.text_password) instanceof EditText);
		assertTrue(login.findViewById(R.id.btn_login) instanceof Button);
		assertTrue(login.findViewById(R.id.btn_regist) instanceof Button);
	}

	@Test
	public void logInGoesToTheScaleListUntilAScaleIsSaved() {
		register(PHONE, PASSWORD);
		LoginActivity login = logIn(PHONE, PASSWORD);
		// With no Bluetooth address saved yet, login goes to the scale list.
		assertEquals(BlutoothListActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals(PHONE, ba().userInfo.getMobile());

		ba().getSharedPreferences("bluetoothAddress", Context.MODE_PRIVATE).edit()
				.putString("address", "00:11:22:33:44:55").commit();
		// Clearing userInfo makes logIn wait for the new answer instead of returning at once.
		ba().userInfo = null;
		login = logIn(PHONE, PASSWORD);
		assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void emptyFieldsWrongPasswordAndNoNetworkAreToldApart() {
		register(PHONE, PASSWORD);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.text_userName, "");
		click(login, R.id.btn_login);
		// The empty-field checks happen before any request, so the toast is there right after the
		// click.
		assertEquals("请输入用户名", toast());
		type(login, R.id.text_userName, PHONE);
		click(login, R.id.btn_login);
		assertEquals("请输入密码", toast());

		type(login, R.id.text_password, "wrong");
		click(login, R.id.btn_login);
		// A wrong password needs the server's answer, so this one has to be waited for.
		waitForToast("用户名或密码错误");

		type(login, R.id.text_password, PASSWORD);
		offline(() -> {
			click(login, R.id.btn_login);
			waitForToast("网络异常");
		});
		// None of the failed attempts sets userInfo.
		assertEquals(null, ba().userInfo);
	}

	@Test
	public void ownTargetWinsOverTheRecommendedEnergy() throws Exception {
		register(PHONE, PASSWORD);
		// diyen=0 saves no target of the user's own.
		saveProfile(PHONE, PASSWORD, "sex=1&birthday=1985-03-01&height=175&weight=70&state=0&sports=0&pregnant=0&diyen=0");
		logIn(PHONE, PASSWORD);
		int recommended = ba().userInfo.getDayen();
		assertTrue(recommended > 1000);
		// With no target of its own, diyen reads the same as the recommended value and isSet is
		// false.
		assertEquals(recommended, ba().userInfo.getDiyen());
		assertFalse(ba().userInfo.isSet());

		saveProfile(PHONE, PASSWORD, "sex=1&birthday=1985-03-01&height=175&weight=70&state=0&sports=0&pregnant=0&diyen=1800");
		ba().userInfo = null;
		logIn(PHONE, PASSWORD);
		// A saved target of 1800 is returned for both values and isSet turns true.
		assertEquals(1800, ba().userInfo.getDiyen());
		assertEquals(1800, ba().userInfo.getDayen());
		assertTrue(ba().userInfo.isSet());
	}
}
