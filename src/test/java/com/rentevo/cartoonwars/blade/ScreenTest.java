/*
 * Checks the UI commands that JNINatives sends to the launcher: loading bars and version text,
 * news banners by id and through BACK, and URL opening. Most visibility changes are read only
 * after Engine.idle or after the main looper is advanced, since they run as posts to the UI
 * thread. A banner shown with delay 0 is visible at once, while one shown with a delay appears
 * only after the looper has advanced by that many milliseconds.
 */
package com.rentevo.cartoonwars.blade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.cartoonwars.blade.global.R;
import com.rentevo.circle.view.GvViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Loading indicators and version text, news banners and BACK, links. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

	@Test
	public void loadingIndicatorsAndVersionTextChangeVisibility() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		View bar = launcher.findViewById(R.id.loading_bar);
		View small = launcher.findViewById(R.id.loading_bar_small);

		JNINatives.showLoadingDialog();
		JNINatives.showLoadingDialogSmall();
		JNINatives.hideVersionTxt();
		Engine.idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, small.getVisibility());
		assertEquals(View.INVISIBLE, launcher.txtVersion.getVisibility());

		JNINatives.hideLoadingDialog();
		JNINatives.hideLoadingDialogSmall();
		JNINatives.showVersionTxt();
		Engine.idle();
		assertEquals(View.INVISIBLE, bar.getVisibility());
		assertEquals(View.INVISIBLE, small.getVisibility());
		assertEquals(View.VISIBLE, launcher.txtVersion.getVisibility());
	}

	@Test
	public void newsBannersShowAndHideByIdAndBack() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		View first = GvViewController.shared().getView(launcher.getNewsFullBannerID1());
		View second = GvViewController.shared().getView(launcher.getNewsFullBannerID2());

		// BACK with no banner shown opens a quit dialog and leaves the activity running.
		Engine.back(launcher);
		assertEquals("Do you really want to quit the game?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(launcher.isFinishing());

		JNINatives.showNewsBanner(launcher.getNewsFullBannerID1(), 0);
		assertEquals(View.VISIBLE, first.getVisibility());
		// With a 500 ms delay, the second banner stays hidden until the looper is advanced by 500
		// ms.
		JNINatives.showNewsBanner(launcher.getNewsFullBannerID2(), 500);
		assertNotEquals(View.VISIBLE, second.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, second.getVisibility());

		JNINatives.hideNewsBanner(launcher.getNewsFullBannerID1());
		Engine.idle();
		// assertNotEquals(VISIBLE) accepts both INVISIBLE and GONE, and GvNews hides banners with
		// GONE.
		assertNotEquals(View.VISIBLE, first.getVisibility());
		// BACK while the second banner is showing hides that banner.
		Engine.back(launcher);
		assertNotEquals(View.VISIBLE, second.getVisibility());

		JNINatives.showNewsBanner(launcher.getNewsFullBannerID1(), 0);
		// hideAllNewsBanners goes over every view registered with GvViewController, so the first
		// banner is hidden as well.
		JNINatives.hideAllNewsBanners();
		Engine.idle();
		assertNotEquals(View.VISIBLE, first.getVisibility());
	}

	@Test
	public void openUrlStartsAViewIntentUnlessMalformed() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		JNINatives.openUrl("http://127.0.0.1/notice");
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/notice", intent.getDataString());

		// This malformed text starts no activity, and openUrl returns without throwing.
		JNINatives.openUrl("#Intent;S.broken");
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}
}
