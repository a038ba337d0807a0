/*
 * Prints what a user would meet at start-up: first the licence activity's toast and whether it
 * finishes, then the game screen's view tree after a full lifecycle, then every call that reached
 * the engine.
 */
package com.rentevo.cartoonwars.blade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.cartoonwars.blade.global.DRMLicensing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game as its user does, under Robolectric: `mvn -q test -Dtest=GameStart`. Not part of
 * the test suite. The licence check refuses here, so the game screen is then started behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		// create alone is enough to run the licence check and see whether it refuses.
		DRMLicensing drm = Robolectric.buildActivity(DRMLicensing.class).create().get();
		System.out.println("DRMLicensing: \"" + ShadowToast.getTextOfLatestToast() + "\", finishing=" + drm.isFinishing());

		// The launcher is taken through create, start, resume and visible, so its views have been
		// laid out before the tree is printed.
		CartoonWarsBladeLauncher launcher = Robolectric.buildActivity(CartoonWarsBladeLauncher.class).create().start().resume().visible().get();
		System.out.println("CartoonWarsBladeLauncher screen:");
		print(launcher.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		System.out.println("Reached the engine:");
		for (String call : ShadowJNINatives.calls)
			System.out.println("  " + call);
	}

	private static void print(View view, String indent) {
		// A view with no id prints as "-"; otherwise its resource entry name is printed.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
		String shown = view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + id + " " + shown + text);
		// Descends depth first and indents each level by two more spaces.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
