/*
 * Checks that WheelView reports each current-item change to its changing listeners, both when the
 * item is set directly and when a drag moves the wheel. Each call is recorded as old>new.
 */
package com.welnera.electronicbalance.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void everyChangeOfTheCurrentItemReachesTheListeners() {
		Context context = RuntimeEnvironment.getApplication();
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(new ArrayWheelAdapter<Object>(context, new String[] { "01", "02", "03", "04", "05" }));
		final List<String> calls = new ArrayList<String>();
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				calls.add(oldValue + ">" + newValue);
			}
		});
		// Setting the item that is already current (0) reports nothing. The value 99 ends at the
		// last index, 4, of the five-item adapter, so the recorded calls are 0>2 and 2>4.
		wheel.setCurrentItem(0);
		wheel.setCurrentItem(2);
		wheel.setCurrentItem(99);
		assertEquals("[0>2, 2>4]", calls.toString());

		// dragging down by a little more than one row shows the item before
		calls.clear();
		wheel.setVisibleItems(6);
		wheel.measure(0, 0);
		// Row height is the measured height divided by the six visible items, so the 1.2-row
		// offset below scales with whatever height measure(0, 0) gives.
		int row = wheel.getMeasuredHeight() / 6;
		long now = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100 + row * 1.2f, 0));
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100 + row * 1.2f, 0));
		assertEquals("[4>3]", calls.toString());
	}
}
