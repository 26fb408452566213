package com.welnera.electronicbalance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.activity.MainActivity;
import com.welnera.electronicbalance.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.ScaleDevice;

public class WeightFragmentTest extends AppTest {
	static final String ADDRESS = "00:11:22:33:44:55";

	@Test
	public void showsWhatTheScaleWeighsAndSearchesWithIt() throws Exception {
		ScaleDevice scale = new ScaleDevice("BalanceScale", ADDRESS);
		// The address is saved before MainActivity is built, so it is already there when setup()
		// runs the activity's lifecycle.
		ba().getSharedPreferences("bluetoothAddress", Context.MODE_PRIVATE).edit().putString("address", ADDRESS).commit();
		loggedIn(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView weight = (TextView) main.findViewById(R.id.text_weight);
		assertTrue(scale.weigh(125));
		// Idling the main looper runs whatever the reading posted there, before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("125", weight.getText().toString());
		assertTrue(scale.weigh(80));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("80", weight.getText().toString());

		click(main, R.id.img_search);
		Intent search = nextStarted(main);
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The -1 is only a default; the expected 80 is the second and latest reading, not the
		// first.
		assertEquals(80, search.getIntExtra("weight", -1));
	}

	@Test
	public void withoutASavedScaleItShowsZeroAndConnectsNothing() throws Exception {
		ScaleDevice scale = new ScaleDevice("BalanceScale", ADDRESS);
		loggedIn(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("0", ((TextView) main.findViewById(R.id.text_weight)).getText().toString());
		assertFalse(scale.weigh(100));
	}
}
