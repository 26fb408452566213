/*
 * Resets a password through the SMS code flow. An unregistered number is refused first. The code
 * sent for a registered number is then read from standard output and typed in with a new password,
 * and the new password is confirmed by logging in against the server.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResetpasswordActivityTest extends AppTest {

	@Test
	public void resetsThePasswordWithTheSmsCode() throws Exception {
		register(PHONE, PASSWORD);
		ResetpasswordActivity reset = Robolectric.buildActivity(ResetpasswordActivity.class).setup().get();
		type(reset, R.id.text_phoneNum, "13912345678");
		click(reset, R.id.btn_getcode);
		waitForToast("该手机号未注册");

		// the SMS gateway stand-in "sends" the code on the console
		PrintStream console = System.out;
		// System.out is swapped for an autoflushing UTF-8 buffer only while the code is requested.
		// It is restored in finally, so a failed wait does not leave the console captured.
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sms, true, "UTF-8"));
		try {
			type(reset, R.id.text_phoneNum, PHONE);
			click(reset, R.id.btn_getcode);
			waitForToast("验证码已经发送");
		} finally {
			System.setOut(console);
		}
		// The code is the run of digits after "reset code" in the captured text, and the test
		// fails if none was printed.
		Matcher code = Pattern.compile("reset code (\\d+)").matcher(sms.toString("UTF-8"));
		assertTrue(code.find());

		type(reset, R.id.text_code, code.group(1));
		type(reset, R.id.text_pass, "newsecret");
		click(reset, R.id.btn_re);
		waitForToast("密码重置成功");
		assertTrue(reset.isFinishing());
		assertEquals(0, getJson(API + "APP/ajax.php?action=login&username=" + PHONE
				+ "&password=" + Utils.md5("newsecret")).getInt("errorState"));
	}
}
