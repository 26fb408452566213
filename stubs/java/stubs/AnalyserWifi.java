package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the nutrition analyser's Wi-Fi, a device these machines lack. Through
 * Robolectric's Wi-Fi and connectivity shadows it puts the phone on the analyser's network (or
 * on none) and sends the connectivity broadcast a phone sends; the analyser's server itself is
 * played by BackendServer at 192.168.12.149.
 */
public class AnalyserWifi {
	public static final String SSID = "SHHC-MomyCare";

	/** Joins the analyser's Wi-Fi. */
	public static void join() {
		set(SSID, NetworkInfo.State.CONNECTED);
	}

	/** Leaves every Wi-Fi: the phone is on no network. */
	public static void leave() {
		set("<unknown ssid>", NetworkInfo.State.DISCONNECTED);
	}

	private static void set(String ssid, NetworkInfo.State state) {
		Application app = RuntimeEnvironment.getApplication();
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setSSID(ssid);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		boolean connected = state == NetworkInfo.State.CONNECTED;
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, connected, state);
		// a phone's NetworkInfo always names its type
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// the phone has its Wi-Fi and no other network
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		if (connected) {
			shadowOf(cm).setActiveNetworkInfo(wifi);
		}
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
