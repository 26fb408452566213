/*
 * Walks the registration screen through a malformed number, a wrong code and the right code, then
 * checks the phone pattern directly. The code the activity received is read from its code field
 * once that field reaches five characters. The new account is then confirmed by logging in against
 * the server with the MD5 of the password.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistActivityTest extends AppTest {

	@Test
	public void registersWithTheCodeTheSmsBrings() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.text_phoneNum, "1380013800");
		click(regist, R.id.btn_getcode);
		// A ten-digit number is refused before any code is requested.
		assertEquals("你输入的手机号码格式不正确", toast());

		type(regist, R.id.text_phoneNum, PHONE);
		click(regist, R.id.btn_getcode);
		// The get-code button stays disabled while the code is on its way.
		assertFalse(regist.btn_getcode.isEnabled());
		waitFor(() -> regist.code.length() == 5);

		// Types whichever of the two literals differs from the real code, so the wrong-code case
		// can never match by chance.
		type(regist, R.id.text_code, "00000".equals(regist.code) ? "11111" : "00000");
		type(regist, R.id.text_pass, PASSWORD);
		click(regist, R.id.btn_re);
		assertEquals("验证码不正确", toast());

		type(regist, R.id.text_code, regist.code);
		click(regist, R.id.btn_re);
		waitForToast("注册成功");
		assertTrue(regist.isFinishing());
		assertEquals(0, getJson(API + "APP/ajax.php?action=login&username=" + PHONE
				+ "&password=" + Utils.md5(PASSWORD)).getInt("errorState"));
	}

	@Test
	public void aTakenPhoneGetsTheServersReason() {
		// The phone is registered beforehand, so the server answers with its own reason and the
		// screen must stay open.
		register(PHONE, PASSWORD);
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.text_phoneNum, PHONE);
		click(regist, R.id.btn_getcode);
		waitFor(() -> regist.code.length() == 5);
		type(regist, R.id.text_code, regist.code);
		type(regist, R.id.text_pass, "other");
		click(regist, R.id.btn_re);
		waitForToast("该手机号已注册");
		assertFalse(regist.isFinishing());
	}

	@Test
	public void phonePatternTakesMainlandMobilePrefixesOnly() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// Accepted numbers have 11 digits and one of the listed prefixes. Rejected ones have a
		// prefix outside that set, start with 12, have ten or twelve digits, or contain a letter.
		for (String good : new String[] { "13012345678", "15912345678", "17712345678", "14712345678", "18812345678" }) {
			assertTrue(good, regist.isMobileNO(good));
		}
		for (String bad : new String[] { "15412345678", "12012345678", "1381234567", "138123456789", "1381234567a" }) {
			assertFalse(bad, regist.isMobileNO(bad));
		}
	}
}
