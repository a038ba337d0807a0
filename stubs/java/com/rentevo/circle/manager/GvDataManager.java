package com.rentevo.circle.manager;

import android.content.Context;

/**
 * Stand-in for the platform SDK's data manager: the player's push consent, kept in
 * SharedPreferences.
 */
public class GvDataManager {
	private static final String PREFS = "circle_data";
	private static final String KEY_ACCEPT_C2DM = "accept_c2dm";
	private static GvDataManager sInstance = null;

	public static GvDataManager shared() {
		if (sInstance == null)
			sInstance = new GvDataManager();
		return sInstance;
	}

	public void setUserAcceptC2dm(Context context, boolean accept) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPT_C2DM, accept).commit();
	}

	public boolean isUserAcceptC2dm(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPT_C2DM, false);
	}
}
