/*
 * Keeps three device identifiers as strings in the private SharedPreferences file
 * ConfigKeys.PREF_NAME. Each getter returns null until its setter has run. Each setter uses apply,
 * so a later read in this process sees the value at once while the write reaches disk in the
 * background.
 */
package com.dalterio.framework.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalterio.framework.constants.ConfigKeys;

/**
 * Keeps the device ids in the SDK's preferences store, ConfigKeys.PREF_NAME.
 */
public class DeviceInfoCache {

	/**
	 * This key is defined here, unlike the MAC and IMEI keys, which come from ConfigKeys.
	 */
	private static final String DEVICE_ID = "device_id";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(ConfigKeys.PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getDeviceId(Context context) {
		return getPrefs(context).getString(DEVICE_ID, null);
	}

	public static void setDeviceId(Context context, String deviceId) {
		getPrefs(context).edit().putString(DEVICE_ID, deviceId).apply();
	}

	public static String getMac(Context context) {
		return getPrefs(context).getString(ConfigKeys.DEVICE_MAC, null);
	}

	public static void setMac(Context context, String mac) {
		getPrefs(context).edit().putString(ConfigKeys.DEVICE_MAC, mac).apply();
	}

	public static String getImei(Context context) {
		return getPrefs(context).getString(ConfigKeys.DEVICE_IMEI, null);
	}

	public static void setImei(Context context, String imei) {
		getPrefs(context).edit().putString(ConfigKeys.DEVICE_IMEI, imei).apply();
	}
}
