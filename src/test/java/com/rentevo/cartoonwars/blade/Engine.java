package com.rentevo.cartoonwars.blade;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;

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
		return launcher;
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
