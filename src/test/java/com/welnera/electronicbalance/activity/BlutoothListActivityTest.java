/*
 * Tests the scale scan screen with ScaleDevice advertisements. Each address is listed once, and a
 * device without a name is listed by its address. Picking one saves its address under "address" in
 * the bluetoothAddress preferences and moves on to MainActivity. Scanning ends after ten seconds,
 * and in the test that creates no ScaleDevice the screen asks for Bluetooth to be switched on.
 */
package com.welnera.electronicbalance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welnera.electronicbalance.AppTest;
import com.welnera.electronicbalance.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.ScaleDevice;

public class BlutoothListActivityTest extends AppTest {

	@Test
	public void listsEachScaleOnceAndKeepsThePickedOne() {
		ScaleDevice scale = new ScaleDevice("BalanceScale", "00:11:22:33:44:55");
		ScaleDevice nameless = new ScaleDevice(null, "66:77:88:99:AA:BB");
		BlutoothListActivity list = Robolectric.buildActivity(BlutoothListActivity.class).setup().get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.progressBar1).getVisibility());
		scale.advertise();
		nameless.advertise();
		// A second advertisement from the same address must not add a row.
		scale.advertise();
		// Scan results reach the list only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		ListView devices = (ListView) list.findViewById(R.id.list_blutooth);
		assertEquals(2, devices.getAdapter().getCount());
		assertEquals("BalanceScale", devices.getAdapter().getItem(0));
		assertEquals("66:77:88:99:AA:BB", devices.getAdapter().getItem(1));

		shadowOf(devices).performItemClick(0);
		// This is the preference LoginActivityTest writes to send login straight to MainActivity.
		assertEquals("00:11:22:33:44:55", list.getSharedPreferences("bluetoothAddress", Context.MODE_PRIVATE)
				.getString("address", ""));
		assertEquals(MainActivity.class.getName(), nextStarted(list).getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void stopsScanningAfterTenSeconds() {
		// The device is created but never advertises, so the progress bar only hides because of
		// the timeout.
		new ScaleDevice("BalanceScale", "00:11:22:33:44:55");
		BlutoothListActivity list = Robolectric.buildActivity(BlutoothListActivity.class).setup().get();
		// Moves the looper clock on ten seconds so the delayed stop runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, list.findViewById(R.id.progressBar1).getVisibility());
		// An empty set means the LE scan callback has been removed.
		assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
	}

	@Test
	public void asksToSwitchBluetoothOnWhenItIsOff() {
		BlutoothListActivity list = Robolectric.buildActivity(BlutoothListActivity.class).setup().get();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStarted(list).getAction());
	}
}
