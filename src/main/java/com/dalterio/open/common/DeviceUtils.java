package com.dalterio.open.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public class DeviceUtils {

	/** The Wi-Fi MAC address, or null when the device has no Wi-Fi. */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi == null || wifi.getConnectionInfo() == null) {
			return null;
		}
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}
}
