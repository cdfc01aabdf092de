package com.dalterio.open.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

	/** Needs READ_PHONE_STATE; the device may refuse it with a SecurityException. */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getDeviceId();
	}
}
