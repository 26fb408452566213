/*
 * Scans for Bluetooth LE devices and lets the user pick the scale. onResume either asks for
 * Bluetooth to be turned on or starts a scan. The scan callback adds each new address once to the
 * parallel devices and names lists behind the list adapter. A tap stops scanning, saves the chosen
 * address to the "bluetoothAddress" preferences and opens MainActivity. scanLeDevice is the single
 * place that starts and stops the scan, and the delayed stopScan ends it after SCAN_PERIOD.
 */
package com.welnera.electronicbalance.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.welnera.electronicbalance.R;

import java.util.ArrayList;

/**
 * 搜索并选择电子秤
 */
public class BlutoothListActivity extends BaseActivity {
	private static final int REQUEST_ENABLE_BT = 1;
	// 扫描10秒后停止
	private static final long SCAN_PERIOD = 10000;
	BluetoothAdapter mBluetoothAdapter;
	ProgressBar progressBar1;
	ListView list_blutooth;
	/**
	 * devices and names stay index-aligned: names.get(i) is the label of devices.get(i), so a
	 * clicked position indexes both lists.
	 */
	ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	Handler handler = new Handler();
	/**
	 * True between startLeScan and stopLeScan. It lets scanLeDevice(false) skip stopping a scan
	 * that is not running, for example when onPause comes after the timeout.
	 */
	boolean mScanning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blutoothlist);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		list_blutooth = (ListView) findViewById(R.id.list_blutooth);
		adapter = new ArrayAdapter<String>(this, R.layout.blutooth_list_item, R.id.text_blutooth_name, names);
		list_blutooth.setAdapter(adapter);
		list_blutooth.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				scanLeDevice(false);
				// WeightFragment reads the same "bluetoothAddress" preferences and "address" key
				// when it connects. commit writes synchronously, so the address is stored before
				// MainActivity starts.
				getSharedPreferences("bluetoothAddress", Context.MODE_PRIVATE).edit()
						.putString("address", devices.get(position).getAddress()).commit();
				Intent intent = new Intent();
				intent.setClass(BlutoothListActivity.this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the enable dialog resumes this activity again, so a scan starts at that
		// point if Bluetooth is now on.
		if (!mBluetoothAdapter.isEnabled()) {
			// 请求打开蓝牙
			startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
		} else {
			scanLeDevice(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Declining to enable Bluetooth closes the list. Any other result falls through, and
		// onResume then decides whether to scan.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
			finish();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		scanLeDevice(false);
	}

	private Runnable stopScan = new Runnable() {
		@Override
		public void run() {
			scanLeDevice(false);
		}
	};

	private void scanLeDevice(boolean enable) {
		// Any pending timeout is cleared first. A restart then gets a full SCAN_PERIOD, and a stop
		// leaves no stale stopScan queued.
		handler.removeCallbacks(stopScan);
		if (enable) {
			handler.postDelayed(stopScan, SCAN_PERIOD);
			mScanning = true;
			mBluetoothAdapter.startLeScan(mLeScanCallback);
			progressBar1.setVisibility(View.VISIBLE);
		} else if (mScanning) {
			mScanning = false;
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			progressBar1.setVisibility(View.GONE);
		}
	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A linear search by address drops repeat reports, because the callback may
					// report the same device many times.
					for (int i = 0; i < devices.size(); i++) {
						if (devices.get(i).getAddress().equals(device.getAddress())) {
							return;
						}
					}
					devices.add(device);
					// A device without a name is listed by its address.
					names.add(TextUtils.isEmpty(device.getName()) ? device.getAddress() : device.getName());
					adapter.notifyDataSetChanged();
				}
			});
		}
	};
}
