package com.nordedex.tab2.util;

import android.content.Context;
import android.provider.Settings;

import com.nordedex.tab2.net.NetworkCheck;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Network state, device id and today's date for the notice board check.
 */
public class NetWorkUtil {

	public static boolean wifiAvail(Context context) {
		return NetworkCheck.wifiAvail(context);
	}

	public static boolean mobileAvail(Context context) {
		return NetworkCheck.mobileAvail(context);
	}

	/**
	 * Today as yyyyMMdd; the notice board stores the day it was shown in this same format.
	 */
	public static String getDate() {
		// Locale.US keeps ASCII digits on any device locale. The day is taken in the device time
		// zone.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
