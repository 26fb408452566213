/*
 * Connects to the scale whose address BlutoothListActivity saved and shows each weight it reports.
 * onCreate starts the GATT connection. Once connected, the callback discovers services and enables
 * notifications on the first notifying characteristic it finds. onCharacteristicChanged parses the
 * ASCII grams on the Bluetooth callback thread and posts the update through the handler. The
 * weight field is shared with the search button, which passes the latest reading to
 * SearchActivity. onDestroy closes the connection.
 */
package com.welnera.electronicbalance.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnera.electronicbalance.R;
import com.welnera.electronicbalance.activity.SearchActivity;

import java.util.UUID;

/**
 * 称重：连接保存的电子秤，显示秤发来的重量（克）
 */
public class WeightFragment extends Fragment {
	// 通知开关的描述符
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	View view;
	TextView text_weight;
	BluetoothGatt mBluetoothGatt;
	/**
	 * Latest reading in grams; it stays 0 until the scale reports.
	 */
	int weight = 0;
	/**
	 * Bound to the looper of the thread that constructs the fragment, normally the main thread. It
	 * moves readings off the Bluetooth callback thread.
	 */
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String address = getActivity().getSharedPreferences("bluetoothAddress", Context.MODE_PRIVATE)
				.getString("address", "");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Without a saved address or a Bluetooth adapter, no connection is made, mBluetoothGatt
		// stays null and the display keeps showing 0.
		if (!TextUtils.isEmpty(address) && adapter != null) {
			// With autoConnect false, the connection is tried directly. The result arrives in
			// mGattCallback.
			mBluetoothGatt = adapter.getRemoteDevice(address).connectGatt(getActivity(), false, mGattCallback);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and kept. Later onCreateView calls reuse it, so text_weight
		// may already exist when readings arrive.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_weight, null, false);
			text_weight = (TextView) view.findViewById(R.id.text_weight);
			text_weight.setText(weight + "");
			view.findViewById(R.id.img_search).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), SearchActivity.class);
					intent.putExtra("weight", weight);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		}
		// The kept view may still be attached to its old container, and adding a view that already
		// has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onDestroy() {
		if (mBluetoothGatt != null) {
			// close releases the GATT client, so the scale connection is not held after the
			// fragment is gone.
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		super.onDestroy();
	}

	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// Only a transition to connected triggers discovery. Disconnects are ignored, so no
			// reconnect is attempted.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				gatt.discoverServices();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// 打开发送通知的特征值
			for (BluetoothGattService service : gatt.getServices()) {
				for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
					// Takes the first characteristic, across all services, that has the NOTIFY
					// property, then stops with return. At most one subscription is made.
					if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
						gatt.setCharacteristicNotification(characteristic, true);
						// Enabling the notification locally does not make the scale send. The
						// CLIENT_CONFIG descriptor must also be written, and if the characteristic
						// lacks it, only the local flag is set.
						BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
						if (descriptor != null) {
							descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							gatt.writeDescriptor(descriptor);
						}
						return;
					}
				}
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// 秤发来的是克数的ASCII数字，如"125"
			try {
				// Example: the payload " 125 " is trimmed to "125" and shows as 125 grams. A
				// payload that is not a number throws, and the reading is dropped in the catch.
				final int grams = Integer.parseInt(new String(characteristic.getValue(), "US-ASCII").trim());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Assigned on the handler's thread, the same thread that reads weight when
						// the search button is clicked.
						weight = grams;
						if (text_weight != null) {
							text_weight.setText(weight + "");
						}
					}
				});
			} catch (Exception e) {
			}
		}
	};
}
