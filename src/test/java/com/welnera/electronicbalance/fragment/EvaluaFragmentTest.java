/*
 * Checks the evaluate tab against a daily energy target. It covers the tip, label and remaining or
 * excess energy as intake grows past the target, and the profile prompt when no target is set. Two
 * adapters are also tested on their own: the per-food share bars and the history grouped by date.
 * TARGET_1800 logs in with an own target of 1800 kcal. evaluate switches away and back so the
 * fragment is shown afresh and reloads.
 */
package com.welnera.electronicbalance.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.activity.MainActivity;
import com.welnera.electronicbalance.activity.SetDataActivity;
import com.welnera.electronicbalance.adapter.DangriAdapter;
import com.welnera.electronicbalance.adapter.LishiAdapter1;
import com.welnera.electronicbalance.bean.Sheru;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class EvaluaFragmentTest extends AppTest {
	static final String TARGET_1800 = "sex=0&birthday=1990-07-16&height=162&weight=55&state=0&sports=1&pregnant=0&diyen=1800";

	/** Opens the evaluate tab afresh, as the user does by leaving it and coming back. */
	static EvaluaFragment evaluate(MainActivity main) {
		// Selecting tab 1 first makes the switch to tab 2 a real change, so the fragment resumes
		// again even if it was already showing.
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(1);
		tabs.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		return (EvaluaFragment) main.getSupportFragmentManager().findFragmentByTag("评估");
	}

	static void waitForTip(EvaluaFragment evalua, String tip) {
		waitFor(() -> tip.equals(evalua.text_pg_tip.getText().toString()));
	}

	@Test
	public void todaysEnergyIsMeasuredAgainstTheTarget() throws Exception {
		loggedIn(TARGET_1800);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		EvaluaFragment evalua = evaluate(main);
		// With no intake yet, the whole target is shown as what remains.
		waitForTip(evalua, "您今天还没有补充能量呢");
		assertEquals("您今天的目标摄入能量", evalua.text_jianyi.getText().toString());
		assertEquals("1800", evalua.text_num.getText().toString());
		assertEquals("1800kcal", evalua.text_mubiao_nmu.getText().toString());

		// 700 + 300 = 1000 kcal against 1800 leaves 800kcal to reach the target.
		addIntake("米饭", 700, 5);
		addIntake("鸡蛋", 300, 12);
		EvaluaFragment withIntake = evaluate(main);
		// onResume shows this tip at once from the held total of 0; only the answers give 1000 and the history
		waitFor(() -> "1000".equals(withIntake.text_totle.getText().toString())
				&& withIntake.lishi_list.getExpandableListAdapter() != null);
		assertEquals("赶快补充点能量吧", withIntake.text_pg_tip.getText().toString());
		assertEquals("距离目标值", withIntake.text_mubiao.getText().toString());
		assertEquals("800kcal", withIntake.text_mubiao_nmu.getText().toString());
		assertEquals(2, withIntake.dangri_list.getAdapter().getCount());
		assertEquals(1, withIntake.lishi_list.getExpandableListAdapter().getGroupCount());

		// Adding 800 brings the total to 1800, exactly the target, which counts as met.
		addIntake("牛奶", 800, 20);
		evalua = evaluate(main);
		waitForTip(evalua, "目标完成");
		assertEquals("摄入正常", evalua.text_mubiao.getText().toString());

		// Another 100 makes 1900, which is 100kcal over, and the total turns red.
		addIntake("白糖", 100, 0);
		evalua = evaluate(main);
		waitForTip(evalua, "今天补充的有点多了亲");
		assertEquals("超出目标", evalua.text_mubiao.getText().toString());
		assertEquals(Color.RED, evalua.text_totle.getCurrentTextColor());
		assertEquals("100kcal", evalua.text_mubiao_nmu.getText().toString());
	}

	@Test
	public void withoutATargetItAsksForTheProfile() throws Exception {
		// Without a target, opening the tab shows a dialog whose save button opens the profile
		// screen.
		loggedIn(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		evaluate(main);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.btn_save).performClick();
		assertEquals(SetDataActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	static Sheru sheru(String json) {
		// Wraps the array as the data field so Gson can fill a Sheru.
		return new Gson().fromJson("{\"data\":" + json + "}", Sheru.class);
	}

	@Test
	public void barsShowEachFoodsShareWithAOnePercentFloor() {
		Sheru day = sheru("[{\"food\":\"米饭\",\"energy\":450},{\"food\":\"盐\",\"energy\":9},{\"food\":\"水\",\"energy\":0}]");
		// Each bar is the food's share of 1800. 450 / 1800 = 25 %; 9 / 1800 = 0.5 % is raised to 1
		// so a small food still shows; 0 stays 0.
		DangriAdapter bars = new DangriAdapter(RuntimeEnvironment.getApplication(), day, 1800);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		int[] progress = new int[3];
		for (int i = 0; i < 3; i++) {
			progress[i] = ((ProgressBar) bars.getView(i, null, parent).findViewById(R.id.progress_gai)).getProgress();
		}
		assertEquals(25, progress[0]);
		assertEquals(1, progress[1]);
		assertEquals(0, progress[2]);
	}

	@Test
	public void historyGroupsRecordsByDateWithTheDaysEnergy() {
		Sheru all = sheru("[{\"food\":\"米饭\",\"energy\":232.7,\"indate\":\"2026-12-01\",\"indatetime\":\"2026-12-01 07:30:00\"},"
				+ "{\"food\":\"牛奶\",\"energy\":135,\"indate\":\"2026-12-02\",\"indatetime\":\"2026-12-02 08:00:00\"},"
				+ "{\"food\":\"鸡蛋\",\"energy\":144,\"indate\":\"2026-12-01\",\"indatetime\":\"2026-12-01 12:15:00\"}]");
		LishiAdapter1 history = new LishiAdapter1(RuntimeEnvironment.getApplication(), all);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// Group 0 is the date with two records, which are records 0 and 2 of the data. So child 1
		// of that group maps to index 2.
		assertEquals(2, history.getGroupCount());
		assertEquals(2, history.getChildrenCount(0));
		assertEquals(2, history.getChild(0, 1));
		// The group shows the day's energy without decimals: 232.7 + 144 = 376.7 is shown as
		// "376".
		assertEquals("376", ((TextView) history.getGroupView(0, true, null, parent).findViewById(R.id.text_count)).getText().toString());
		// A child row shows the hour and minute taken from its indatetime.
		assertEquals("12:15", ((TextView) history.getChildView(0, 1, true, null, parent).findViewById(R.id.time)).getText().toString());
		assertEquals(1, history.getChildrenCount(1));
	}
}
