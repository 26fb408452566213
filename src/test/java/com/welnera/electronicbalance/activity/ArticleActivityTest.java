/*
 * Tests the article list against the backend, whose seed gives four articles in the first category
 * and three in the second. Each category fills its own adapter from its own request, and switching
 * tabs swaps the ListView's adapter. A click opens ArticleDetailActivity with the article id. A
 * page asked for while another tab is showing still lands in its own adapter.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.ListArticle;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArticleActivityTest extends AppTest {

	@Test
	public void listsEachCategoryAndOpensAnArticle() throws Exception {
		ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
		ListView articles = (ListView) list.findViewById(R.id.list_view);
		// The adapter appears only after the first page's answer is delivered on the main looper.
		waitFor(() -> list.adapter1 != null);
		assertEquals(4, list.adapter1.getCount());
		click(list, R.id.fuyou);
		waitFor(() -> list.adapter2 != null);
		assertEquals(list.adapter2, articles.getAdapter());
		assertEquals(3, list.adapter2.getCount());
		click(list, R.id.zuixin);
		assertEquals(list.adapter1, articles.getAdapter());

		ListArticle second = (ListArticle) list.adapter1.getItem(1);
		// Position 1 is the same item as getItem(1) above, so the started intent can be checked
		// against it.
		articles.performItemClick(null, 1, 1);
		Intent open = nextStarted(list);
		assertEquals(second.getArticleId(), open.getIntExtra("id", 0));
		ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.text_title)).getText().length() > 0);
		assertEquals(second.getArticleTitle(), ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
		assertEquals(second.getCreateTime(), ((TextView) detail.findViewById(R.id.text_time)).getText().toString());
		// This article is expected to show no image.
		assertEquals(View.GONE, detail.findViewById(R.id.image).getVisibility());
		assertEquals(true, ((TextView) detail.findViewById(R.id.text_content)).getText().length() > 0);
	}

	@Test
	public void aPageIsAskedOnceAndLandsInItsOwnCategory() {
		// The activity is only created and the main looper has not run yet, so no answer can
		// arrive before the click below.
		ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class).create().get();
		ListView articles = (ListView) list.findViewById(R.id.list_view);
		// the user switches to 福优 before the 最新 page has come
		list.findViewById(R.id.fuyou).performClick();
		// Both categories' requests have been answered once nothing is pending.
		waitFor(() -> pending() == 0);
		assertEquals(3, list.adapter2.getCount());

		click(list, R.id.zuixin);
		waitFor(() -> list.adapter1 != null);
		assertEquals(4, list.adapter1.getCount());
		// Reports the last of four items as visible, then stops scrolling twice; one pending
		// request shows the next page is asked for once, not once per stop.
		list.onScroll(articles, 0, 4, 4);
		list.onScrollStateChanged(articles, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		list.onScrollStateChanged(articles, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, pending());
	}
}
