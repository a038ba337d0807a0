package com.rentevo.cartoonwars.blade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.nexus2.ui.UIEditNumber;
import com.rentevo.nexus2.ui.UIEditText;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;

/**
 * Plays the engine's part in tests: starts the game screen behind the licence, calls JNINatives'
 * private statics as JNI does, and runs what was posted to the main thread.
 */
class Engine {

	static CartoonWarsBladeLauncher startGame() {
		CartoonWarsBladeLauncher launcher = Robolectric.buildActivity(CartoonWarsBladeLauncher.class).setup().get();
		ShadowJNINatives.calls.clear();
		// Earlier tests' BACK times would match this test's clock.
		UIEditText.nEditTextBackEventTime = 0;
		UIEditNumber.nEditNumberBackEventTime = 0;
		return launcher;
	}

	/** Presses and releases BACK through the activity, as the device does. */
	static void back(Activity activity) {
		SystemClock.sleep(1000);
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		idle();
	}

	static Object call(String name, Object... args) throws Exception {
		for (Method method : JNINatives.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				return method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
