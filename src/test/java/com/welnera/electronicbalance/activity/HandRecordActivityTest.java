/*
 * Tests HandRecordActivity with a food passed as a name and a weight. Saving while offline shows a
 * network toast and keeps the screen open, and saving online finishes it. The record then comes
 * first in HandHisActivity with its name, weight and type.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.bean.HandHisBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HandRecordActivityTest extends AppTest {

	@Test
	public void savesTheUnknownFoodSoTheHandHistoryShowsIt() throws Exception {
		loggedIn(null);
		HandRecordActivity record = Robolectric.buildActivity(HandRecordActivity.class,
				new Intent().putExtra("name", "香蕉").putExtra("weight", 120)).setup().get();
		assertEquals("香蕉", ((TextView) record.findViewById(R.id.text_name)).getText().toString());
		assertEquals("120g", ((TextView) record.findViewById(R.id.text_weight)).getText().toString());
		((Spinner) record.findViewById(R.id.spinner)).setSelection(3);
		// Lets the spinner's selection reach the activity before saving.
		shadowOf(Looper.getMainLooper()).idle();

		// offline points the HTTP proxy at port 1, so the request fails the way it does with no
		// network.
		offline(() -> {
			click(record, R.id.btn_save);
			waitForToast("网络异常");
		});
		assertFalse(record.isFinishing());

		click(record, R.id.btn_save);
		waitForToast("保存成功");
		assertTrue(record.isFinishing());

		HandHisActivity history = Robolectric.buildActivity(HandHisActivity.class).setup().get();
		waitFor(() -> history.adapter != null);
		HandHisBean saved = (HandHisBean) history.adapter.getChild(0, 0);
		assertEquals("香蕉", saved.getFoodName());
		assertEquals(120, saved.getCount());
		assertEquals(4, saved.getType());
	}
}
