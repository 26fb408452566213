/*
 * Tests the intake tab of the main screen. It covers the list of the day's records, the nutrient
 * totals, opening one record and the settings button. It also covers a calendar day with no
 * records and month paging across the year end. openIntakeTab selects tab 0, idles the main looper
 * so the fragment gets attached, and finds the fragment by its tab tag.
 */
package com.welnera.electronicbalance.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.activity.MainActivity;
import com.welnera.electronicbalance.activity.SettingActivity;
import com.welnera.electronicbalance.activity.SheruDetailActivity;
import com.welnera.electronicbalance.adapter.LishiAdapter;
import com.welnera.electronicbalance.view.calendar.DateEntity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EnglobeFragmentTest extends AppTest {

	static EnglobeFragment openIntakeTab(MainActivity main) {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		shadowOf(Looper.getMainLooper()).idle();
		return (EnglobeFragment) main.getSupportFragmentManager().findFragmentByTag("摄入");
	}

	@Test
	public void listsTheDaysIntakeTotalsItAndOpensARecord() throws Exception {
		loggedIn(null);
		addIntake("米饭", 232, 5.2f);
		addIntake("牛奶", 135.5f, 7.5f);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		EnglobeFragment intake = openIntakeTab(main);
		// The day's records load asynchronously, and sheru1 is set once they arrive.
		waitFor(() -> intake.sheru1 != null);
		assertEquals(2, intake.sheru_list.getAdapter().getCount());
		// A row built by a fresh adapter must show the first record's date.
		View row = new LishiAdapter(main, intake.sheru1).getView(0, null, intake.sheru_list);
		assertEquals(intake.sheru1.getData().get(0).getIndate(), ((TextView) row.findViewById(R.id.text_date)).getText().toString());

		click(main, R.id.text_tongji);
		assertEquals(View.VISIBLE, intake.li_tongji.getVisibility());
		// The totals list is measured and laid out by hand so that its child rows exist for
		// getChildAt.
		main.findViewById(R.id.tongji_list).measure(0, 0);
		main.findViewById(R.id.tongji_list).layout(0, 0, 320, 800);
		// The totals add up the two records' second and third addIntake arguments: 232 + 135.5 =
		// 367.50 kcal and 5.2 + 7.5 = 12.70 g, shown with two decimals. Row 7 is expected to read
		// 12.00mg.
		assertEquals("367.50kcal", ((TextView) intake.tongji_list.getChildAt(0).findViewById(R.id.text_count)).getText().toString());
		assertEquals("12.70g", ((TextView) intake.tongji_list.getChildAt(1).findViewById(R.id.text_count)).getText().toString());
		assertEquals("12.00mg", ((TextView) intake.tongji_list.getChildAt(7).findViewById(R.id.text_count)).getText().toString());

		// Position 1 is the second record, so the detail screen built from the started intent
		// shows its name and 135.50kcal.
		intake.sheru_list.performItemClick(null, 1, 1);
		Intent record = nextStarted(main);
		assertEquals(SheruDetailActivity.class.getName(), record.getComponent().getClassName());
		SheruDetailActivity detail = Robolectric.buildActivity(SheruDetailActivity.class, record).setup().get();
		assertEquals("牛奶", ((TextView) detail.findViewById(R.id.text_name)).getText().toString());
		assertEquals("135.50kcal", ((TextView) detail.findViewById(R.id.text_nengliang)).getText().toString());

		click(main, R.id.ima_set);
		assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void anotherDayWithoutRecordsClearsTheListAndTotals() throws Exception {
		loggedIn(null);
		addIntake("米饭", 232, 5.2f);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		EnglobeFragment intake = openIntakeTab(main);
		waitFor(() -> intake.sheru1 != null);
		GridView grid = (GridView) main.findViewById(R.id.calendar_gridview);
		// Cell 0 is used unless its day number equals today's; in that case cell 1 is used. This
		// way the clicked cell's day number differs from today's.
		int other = ((DateEntity) grid.getAdapter().getItem(0)).day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH) ? 1 : 0;
		View cell = grid.getAdapter().getView(other, null, grid);
		grid.performItemClick(cell, other, other);
		// A day with no records shows the no-record toast, hides the list and sets the first total
		// to zero.
		waitForToast("暂无记录");
		assertEquals(View.GONE, intake.sheru_list.getVisibility());
		assertEquals(0f, intake.count[0], 0f);
		DateEntity day = (DateEntity) cell.getTag();
		// The day label shows the clicked cell's day padded to two digits, so 5 becomes "05".
		assertEquals(String.format("%02d", day.day), ((TextView) main.findViewById(R.id.text_ri)).getText().toString());
	}

	@Test
	public void monthPagingCrossesTheYearEnd() throws Exception {
		loggedIn(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		openIntakeTab(main);
		GridView grid = (GridView) main.findViewById(R.id.calendar_gridview);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so the loop clicks once for every month left after the
		// current one, plus once more. Starting from October (9), it runs for 10, 11 and 12, which
		// is three clicks and ends on January.
		for (int month = Calendar.getInstance().get(Calendar.MONTH) + 1; month <= 12; month++) {
			click(main, R.id.calendar_bar_iv_next);
		}
		assertEquals("Jauary", ((TextView) main.findViewById(R.id.text_yuefen)).getText().toString());
		// Cell 7 is expected to lie in the shown month, here January of the next year.
		DateEntity first = ((DateEntity) grid.getAdapter().getItem(7));
		assertEquals(year + 1, first.year);
		assertEquals(1, first.month);

		// One step back must return to December of the current year.
		click(main, R.id.calendar_bar_iv_previours);
		assertEquals("December", ((TextView) main.findViewById(R.id.text_yuefen)).getText().toString());
		assertEquals(year, ((DateEntity) grid.getAdapter().getItem(7)).year);
		assertEquals(12, ((DateEntity) grid.getAdapter().getItem(7)).month);
	}
}
