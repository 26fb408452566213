package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welnera.electronicbalance.BaApplication;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.activity.RegistActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command, not a test: runs the app in its host, Robolectric. It starts the
 * backend stand-in, launches the activity the manifest names as launcher and saves a picture of
 * its screen to target/screen.png. Run with
 * mvn test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dphone=... -Dpassword=... it then registers that user on the app's registration screen,
 * logs in on the launcher screen and saves the screen the app opens to target/screen-login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		BackendServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		save(activity, "target/screen.png");
		String phone = System.getProperty("phone");
		String password = System.getProperty("password");
		if (phone == null || password == null) {
			return;
		}
		activity.findViewById(R.id.btn_regist).performClick();
		RegistActivity regist = (RegistActivity) start(activity);
		type(regist, R.id.text_phoneNum, phone);
		regist.findViewById(R.id.btn_getcode).performClick();
		// the code the SMS brings, as the app has read it
		until(() -> ((String) ReflectionHelpers.getField(regist, "code")).length() == 5);
		type(regist, R.id.text_code, (String) ReflectionHelpers.getField(regist, "code"));
		type(regist, R.id.text_pass, password);
		regist.findViewById(R.id.btn_re).performClick();
		until(regist::isFinishing);
		System.out.println(ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();

		type(activity, R.id.text_userName, phone);
		type(activity, R.id.text_password, password);
		activity.findViewById(R.id.btn_login).performClick();
		until(() -> ((BaApplication) app).userInfo != null || ShadowToast.getLatestToast() != null);
		if (((BaApplication) app).userInfo == null) {
			System.out.println("Log-in refused: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		save(start(activity), "target/screen-login.png");
	}

	/** Creates the activity the given one has just started. */
	private static Activity start(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, next).setup().visible().get();
	}

	private static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	/** Runs the main looper, where the app gets its answers, until the condition holds. */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void save(Activity activity, String path) throws Exception {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File out = new File(path);
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Showing " + activity.getClass().getSimpleName() + ": " + out.getAbsolutePath());
	}
}
