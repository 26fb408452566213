package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the Bluetooth LE kitchen scale, a device these machines lack. It plays the scale
 * inside Robolectric (the app's host) through Robolectric's Bluetooth shadows: it answers the
 * app's LE scan, accepts the app's GATT connection, offers one service with one notifying
 * characteristic and sends each weight put on it as ASCII digits in grams ("125" for 125 g),
 * once the app has switched notifications on. It is not the scale's real firmware.
 */
public class ScaleDevice {
	static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	static final UUID WEIGHT = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public final String name;
	public final String address;
	private final BluetoothDevice device;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic weight;

	/** Switches the phone's Bluetooth on, as a device would have it, and powers the scale. */
	public ScaleDevice(String name, String address) {
		this.name = name;
		this.address = address;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	/** Sends one advertisement to every LE scan the app is running. */
	public void advertise() {
		for (BluetoothAdapter.LeScanCallback callback
				: shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
			// The signal strength is fixed at -60 dBm and the scan record is empty here, while a
			// real scale's advertisements arrive with a strength that changes with distance.
			callback.onLeScan(device, -60, new byte[0]);
		}
	}

	private void accept(BluetoothGatt connection) {
		gatt = connection;
		BluetoothGattService service = new BluetoothGattService(SERVICE,
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		weight = new BluetoothGattCharacteristic(WEIGHT,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
				BluetoothGattCharacteristic.PERMISSION_READ);
		weight.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(weight);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).allowCharacteristicNotification(weight);
		shadowOf(gatt).notifyConnection(address);
	}

	/** Puts a weight on the scale; returns whether a notification went to the app. */
	public boolean weigh(int grams) {
		if (gatt == null || shadowOf(gatt).isClosed()) {
			return false;
		}
		weight.setValue(String.valueOf(grams).getBytes(StandardCharsets.US_ASCII));
		byte[] config = weight.getDescriptor(CLIENT_CONFIG).getValue();
		if (!Arrays.equals(config, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
			return false;
		}
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, weight);
		return true;
	}
}
