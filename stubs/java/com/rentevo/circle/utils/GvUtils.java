package com.rentevo.circle.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

/**
 * Stand-in for the platform SDK's utilities: the log switch and the device facts, each read from
 * Android. A fact that cannot be read, for want of a permission or a SIM, gives its "none" value:
 * "0" for a phone number, "" for the rest.
 */
public class GvUtils {
	private static final String TAG = "Circle";
	private static boolean sDebugLog = false;

	public static void setDebugLogEnable(boolean enable) {
		sDebugLog = enable;
	}

	public static void log(String msg) {
		if (sDebugLog)
			Log.d(TAG, msg);
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orNone(String value, String none) {
		return (value == null || value.length() == 0) ? none : value;
	}

	public static String getPhoneNumber(Context context) {
		try {
			return orNone(telephony(context).getLine1Number(), "0");
		} catch (SecurityException e) {
			return "0";
		}
	}

	/** The number in the local form that older clients stored: a leading +82 becomes 0. */
	public static String getOldPhoneNumber(Context context) {
		String number = getPhoneNumber(context);
		return number.startsWith("+82") ? "0" + number.substring(3) : number;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return orNone(wifi.getConnectionInfo().getMacAddress(), "");
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getDeviceID(Context context) {
		try {
			return orNone(telephony(context).getDeviceId(), "");
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getAndroidID(Context context) {
		return orNone(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), "");
	}

	public static String getSimSerialNumber(Context context) {
		try {
			return orNone(telephony(context).getSimSerialNumber(), "");
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static Locale getLanguage(Context context) {
		return context.getResources().getConfiguration().locale;
	}

	public static String getCarrierName(Context context) {
		return orNone(telephony(context).getNetworkOperatorName(), "");
	}
}
