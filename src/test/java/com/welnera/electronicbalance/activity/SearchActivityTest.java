/*
 * Exercises food search. A missing weight is refused, and typed text brings suggestions; clicking
 * one finishes the screen and opens the detail screen with the weight and the food. An unknown
 * name offers a hand record, the history list and its clear footer are checked, and the user's
 * health state decides whether a warning appears before moving on. The search helper passes the
 * weighed grams as the "weight" extra, where zero means no weight has been read yet.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.Food;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchActivityTest extends AppTest {

	static SearchActivity search(int weight) {
		return Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("weight", weight)).setup().get();
	}

	@Test
	public void suggestsFoodsAndOpensTheChosenOnesDetail() throws Exception {
		loggedIn(null);
		SearchActivity noWeight = search(0);
		type(noWeight, R.id.edit_name, "米饭");
		click(noWeight, R.id.btn_search);
		// With weight 0, the search button is expected to show the no-weight toast.
		waitForToast("还没获取到食物重量，亲");

		SearchActivity search = search(150);
		type(search, R.id.edit_name, "米");
		ListView suggestions = (ListView) search.findViewById(R.id.list_lianxiang);
		// Suggestions arrive asynchronously, so the test waits until the adapter has rows before
		// checking them.
		waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		assertEquals("米饭", search.lianxiangci.get(0).getName());
		shadowOf(suggestions).performItemClick(0);
		waitFor(() -> search.isFinishing());
		Intent detail = nextStarted(search);
		assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(150, detail.getIntExtra("weight", 0));
		assertEquals("米饭", ((Food) detail.getSerializableExtra("food")).getName());
		// Choosing a suggestion appends its name and a trailing comma to the stored history.
		assertEquals("米饭,", search.sp.getString("history", ""));
	}

	@Test
	public void quickTypingListsEachSuggestionOnce() throws Exception {
		loggedIn(null);
		SearchActivity search = search(100);
		type(search, R.id.edit_name, "米");
		type(search, R.id.edit_name, "米饭");
		// Two quick changes each start a lookup. Once both have answered, the list must hold one
		// entry, not the first answer's entries added to the second's.
		waitFor(() -> pending() == 0);
		assertEquals(1, search.lianxiangci.size());
	}

	@Test
	public void anUnknownFoodCanBeRecordedByHand() throws Exception {
		loggedIn(null);
		SearchActivity search = search(120);
		type(search, R.id.edit_name, "香蕉");
		click(search, R.id.btn_search);
		// An unknown name opens a dialog whose ok button starts the hand record screen with the
		// typed name and the weight.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().findViewById(R.id.ok).performClick();
		Intent hand = nextStarted(search);
		assertEquals(HandRecordActivity.class.getName(), hand.getComponent().getClassName());
		assertEquals("香蕉", hand.getStringExtra("name"));
		assertEquals(120, hand.getIntExtra("weight", 0));
	}

	@Test
	public void historyShowsTheLastFiveNewestFirstUntilCleared() {
		// Six names are stored, oldest first, each followed by a comma. Only five are listed,
		// newest first, so "a" is dropped and the list reads "fedcb".
		ba().getSharedPreferences("history_strs", 0).edit().putString("history", "a,b,c,d,e,f,").commit();
		SearchActivity search = search(100);
		ListView history = (ListView) search.findViewById(R.id.list_history);
		assertEquals(5, search.hisAdapter.getCount());
		String shown = "";
		for (int i = 0; i < 5; i++) {
			shown += search.hisAdapter.getItem(i);
		}
		assertEquals("fedcb", shown);

		search.footer.performClick();
		assertEquals(0, history.getAdapter().getCount());
		// The default "x" tells an emptied value apart from a missing key: clearing must store "",
		// not remove the key.
		assertEquals("", search.sp.getString("history", "x"));
	}

	@Test
	public void healthStatesWarnOnlyForTheirOwnFlag() throws Exception {
		// state 3 is gout (痛风): 猪肉 is flagged for gout, 菠菜 only for the kidneys
		loggedIn("sex=1&birthday=1985-03-01&height=175&weight=70&state=3&sports=0&pregnant=0&diyen=0");
		SearchActivity spinach = search(100);
		type(spinach, R.id.edit_name, "菠菜");
		click(spinach, R.id.btn_search);
		waitFor(() -> spinach.isFinishing());
		// Spinach has no gout flag, so the warning stays hidden and the screen finishes straight
		// away.
		assertEquals(View.GONE, spinach.findViewById(R.id.re_warning).getVisibility());
		assertEquals(NewDetailActivity.class.getName(), nextStarted(spinach).getComponent().getClassName());

		SearchActivity pork = search(100);
		type(pork, R.id.edit_name, "猪肉 (瘦)");
		click(pork, R.id.btn_search);
		waitFor(() -> pork.findViewById(R.id.re_warning).getVisibility() == View.VISIBLE);
		assertEquals("您的身体状况宜少量食用猪肉 (瘦)",
				((TextView) pork.findViewById(R.id.text_warning)).getText().toString());
		// Lean pork shows the warning first and keeps the screen open, and only finishes and opens
		// the detail screen after a while.
		assertFalse(pork.isFinishing());
		waitFor(() -> pork.isFinishing());
		assertEquals(NewDetailActivity.class.getName(), nextStarted(pork).getComponent().getClassName());
	}
}
