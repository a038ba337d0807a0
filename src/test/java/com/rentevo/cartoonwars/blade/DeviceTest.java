/*
 * Calls JNINatives' private statics the way the engine would, using Engine.call, and checks four
 * things. Save files go through the app's files folder. Device facts come from Android. Push
 * consent is read back. A platform push becomes a notification.
 */
package com.rentevo.cartoonwars.blade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.util.Base64;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.cartoonwars.blade.global.CircleGcmIntentService;
import com.rentevo.cartoonwars.blade.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Locale;

/** Save data, device and profile facts, push consent and notifications. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	@Test
	public void saveDataLivesInFilesAndMovesOutOfPreferences() throws Exception {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		byte[] save = { 1, 2, 3, 4 };
		// saveFile returns the number of bytes written, and isFileExist returns the file's length,
		// or 0 when the file is absent.
		assertEquals(4, Engine.call("saveFile", "savecwb.bz", save));
		assertTrue(new File(launcher.getFilesDir(), "savecwb.bz").exists());
		assertArrayEquals(save, (byte[]) Engine.call("loadFile", "savecwb.bz"));
		assertEquals(4, Engine.call("isFileExist", "savecwb.bz"));
		assertEquals(1, Engine.call("deleteFile", "savecwb.bz"));
		assertEquals(0, Engine.call("isFileExist", "savecwb.bz"));
		assertNull(Engine.call("loadFile", "savecwb.bz"));

		byte[] old = { 9, 8, 7 };
		// A save still stored in preferences as Base64 is found by isFileExist and loadFile. After
		// loading, it is gone from preferences and read from a file instead.
		launcher.getSharedPreferences("gameSave", Activity.MODE_PRIVATE).edit()
				.putString("optioncwb.bz", Base64.encodeToString(old, Base64.DEFAULT)).commit();
		// The old entry reports its decoded length, 3, before any file exists.
		assertEquals(3, Engine.call("isFileExist", "optioncwb.bz"));
		assertArrayEquals(old, (byte[]) Engine.call("loadFile", "optioncwb.bz"));
		// Moving the data removes the preference key, so a second load must come from the file
		// that JNINatives.ccgxLoadDataFromFile reads below.
		assertFalse(launcher.getSharedPreferences("gameSave", Activity.MODE_PRIVATE).contains("optioncwb.bz"));
		assertArrayEquals(old, JNINatives.ccgxLoadDataFromFile("optioncwb.bz"));
	}

	@Test
	public void deviceFactsComeFromTheDevice() throws Exception {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		// getPhoneNumber returns the device's ANDROID_ID as bytes, not a phone number.
		Settings.Secure.putString(launcher.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", new String((byte[]) Engine.call("getPhoneNumber")));
		assertEquals(android.os.Build.MODEL, new String((byte[]) Engine.call("getPhoneModel")));
		assertEquals("1.0.0", new String((byte[]) Engine.call("getVersion")));
		// This is the SDK level that this Robolectric run reports.
		assertEquals(35, Engine.call("getSDKVersion"));
		assertTrue(JNINatives.getUsedMemory() > 0);

		Locale[] locales = { Locale.KOREA, Locale.JAPANESE, Locale.SIMPLIFIED_CHINESE, Locale.US };
		// The language codes expected: Korean gives 0, Japanese gives 2, and both Simplified
		// Chinese and US English give 1.
		int[] codes = { 0, 2, 1, 1 };
		for (int i = 0; i < locales.length; i++) {
			launcher.getResources().getConfiguration().setLocale(locales[i]);
			assertEquals(codes[i], Engine.call("getLanguage"));
		}

		ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a network, the result is the active network's type; with no active network, it is
		// -1.
		assertEquals(connectivity.getActiveNetworkInfo().getType(), JNINatives.isNetAvailable());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(-1, JNINatives.isNetAvailable());
	}

	@Test
	public void pushConsentIsStoredAndReadBack() throws Exception {
		Engine.startGame();
		Engine.call("setUserAcceptC2dm", 1);
		assertEquals(1, Engine.call("isUserAcceptC2dm"));
		Engine.call("setUserAcceptC2dm", 0);
		assertEquals(0, Engine.call("isUserAcceptC2dm"));
	}

	@Test
	public void platformPushBecomesANotificationWithTheGameIcon() {
		Context context = Engine.startGame();
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent other = new Intent().putExtra("message", "not ours");
		// An intent without the circle_push extra makes no notification.
		Robolectric.buildIntentService(CircleGcmIntentService.class, other).create().handleIntent();
		assertEquals(0, shadowOf(notifications).size());

		// A push that carries circle_push becomes a notification using the game icon, with its
		// message as the content text.
		Intent push = new Intent().putExtra("circle_push", "1").putExtra("title", "News").putExtra("message", "A new stage is open");
		Robolectric.buildIntentService(CircleGcmIntentService.class, push).create().handleIntent();
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		assertEquals("A new stage is open", shadowOf(notification).getContentText().toString());
	}
}
