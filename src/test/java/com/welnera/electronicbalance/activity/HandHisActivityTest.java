/*
 * Tests the hand-record history after two uploads for the logged-in user. Both uploads form a
 * single group of two rows. Each row shows the name and the weight in grams, and tapping its image
 * opens a dialog holding the large image. When the first page already held every record, stopping
 * at the bottom sends no further request.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HandHisActivityTest extends AppTest {

	@Test
	public void groupsTheHandRecordsByDateAndEnlargesTheImage() throws Exception {
		loggedIn(null);
		String uid = ba().userInfo.getUid();
		get(API + "food/uploadFood?userId=" + uid + "&foodName=%E9%A6%99%E8%95%89&count=120&type=1");
		get(API + "food/uploadFood?userId=" + uid + "&foodName=%E6%A6%B4%E8%8E%B2&count=300&type=3");
		HandHisActivity history = Robolectric.buildActivity(HandHisActivity.class).setup().get();
		waitFor(() -> history.adapter != null);
		assertEquals(1, history.adapter.getGroupCount());
		assertEquals(2, history.adapter.getChildrenCount(0));

		// Gives the adapter a parent to inflate rows into outside any list.
		FrameLayout parent = new FrameLayout(history);
		Set<String> shown = new HashSet<String>();
		View row = null;
		for (int i = 0; i < 2; i++) {
			// The second child is passed as the group's last child.
			row = history.adapter.getChildView(0, i, i == 1, null, parent);
			shown.add(((TextView) row.findViewById(R.id.text_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.text_weight)).getText());
		}
		// A set is used because the order of the two rows within the group is not checked.
		assertEquals(new HashSet<String>(Arrays.asList("香蕉 120g", "榴莲 300g")), shown);
		row.findViewById(R.id.ima_shiwu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The enlarged image lives in the dialog's own window, not in the activity.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.ima_big));

		// the first page held every record: stopping at the bottom again asks for no more
		history.onScroll(history.hand_list, 0, 1, 1);
		history.onScrollStateChanged(history.hand_list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		history.onScrollStateChanged(history.hand_list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Nothing is pending, so no next-page request was queued.
		assertEquals(0, pending());
	}
}
