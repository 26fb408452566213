package com.welnera.electronicbalance;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welnera.electronicbalance.activity.LoginActivity;
import com.welnera.electronicbalance.bean.Food;
import com.welnera.electronicbalance.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendServer;

/**
 * Runs the app in Robolectric against the backend stand-in, which starts from its seed in every
 * test. Helpers act as the user does: type, click, wait for the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "secret1";
	public static final String API = "http://api.example/";

	@BeforeClass
	public static void startBackend() {
		// Started once per test class; resetBackend returns it to its seed before each test.
		BackendServer.start();
	}

	@Before
	public void resetBackend() {
		BackendServer.reset();
	}

	@After
	public void stopQueue() {
		// Stops the app's request queue so its dispatchers do not carry on into the next test.
		ba().mQueue.stop();
	}

	public static BaApplication ba() {
		return (BaApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper, where Volley delivers its answers, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// At most 1000 rounds with a 10 ms sleep, about ten seconds, then the test fails. The
		// looper is idled before each check, so answers that arrived in the meantime count.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting");
	}

	/** Requests the app has queued whose answers the main looper has not delivered yet. */
	public static int pending() {
		int[] count = {0};
		// The filter counts each queued request and returns false, so nothing is cancelled.
		ba().mQueue.cancelAll(request -> {
			count[0]++;
			return false;
		});
		return count[0];
	}

	/** Waits for a toast with this text. */
	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Does the action with the stand-in out of reach, as with no network. */
	public static void offline(Runnable action) {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			action.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** A GET through the stand-in, the way the app's requests reach it. */
	public static String get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// getInputStream throws on an error status, which turns into an AssertionError naming
			// the URL.
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			throw new AssertionError(url, e);
		}
	}

	public static JSONObject getJson(String url) {
		try {
			return new JSONObject(get(url));
		} catch (Exception e) {
			throw new AssertionError(url, e);
		}
	}

	/** A food as the stand-in's food/getFoodInfo gives it to SearchActivity. */
	public static Food food(String name) throws Exception {
		return new Gson().fromJson(getJson(API + "food/getFoodInfo?name=" + URLEncoder.encode(name, "UTF-8"))
				.getJSONObject("food").toString(), Food.class);
	}

	/** An intake record as DetailActivity sends it (action=addhistroy); values for the whole portion. */
	public static void addIntake(String food, float energy, float protein) throws Exception {
		get(API + "APP/ajax.php?action=addhistroy&food=" + URLEncoder.encode(food, "UTF-8") + "&energy=" + energy
				+ "&protein=" + protein + "&fat=1&hydration=2&ca=3&fe=4&kk=5&na=6&uid=" + ba().userInfo.getUid()
				+ "&type=1&weight=100");
	}

	/** Registers a user through the stand-in as RegistActivity does: sms.php, then action=reg. */
	public static void register(String phone, String password) {
		// The verification code is the last five characters of the sms.php answer.
		String sms = get("http://www.scale-app.example/APP/sms.php?phone=" + phone);
		get("http://www.scale-app.example/APP/ajax.php?action=reg&code=" + sms.substring(sms.length() - 5)
				+ "&username=" + phone + "&password=" + Utils.md5(password));
	}

	/** Saves a profile through the stand-in, as SetDataActivity does; query like "sex=1&height=170...". */
	public static void saveProfile(String phone, String password, String query) throws Exception {
		// Logging in here only serves to learn the uid that saveinfo needs.
		String uid = getJson(API + "APP/ajax.php?action=login&username=" + phone + "&password="
				+ Utils.md5(password)).getJSONObject("data").getString("uid");
		get(API + "APP/ajax.php?action=saveinfo&uid=" + uid + "&" + query);
	}

	/** Logs in on the launcher screen, as the user does, and waits for the answer. */
	public static LoginActivity logIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.text_userName, phone);
		type(login, R.id.text_password, password);
		login.findViewById(R.id.btn_login).performClick();
		// Also returns on a failure toast, so callers check which one came. Clear userInfo before
		// a second login, or this returns at once.
		waitFor(() -> ba().userInfo != null || ShadowToast.getLatestToast() != null);
		return login;
	}

	/** A registered user, with a profile when one is given, logged in. */
	public static void loggedIn(String profile) throws Exception {
		register(PHONE, PASSWORD);
		if (profile != null) {
			saveProfile(PHONE, PASSWORD, profile);
		}
		logIn(PHONE, PASSWORD);
	}

	public static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs work posted to the main looper but does not wait for network answers; use waitFor
		// for those.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static Intent nextStarted(Activity activity) {
		// Each call takes the next started intent off the list, so a second call gives a later one
		// or null.
		return shadowOf(activity).getNextStartedActivity();
	}
}
