/*
 * Drives the game's activities under Robolectric and checks what they cause through
 * ShadowJNINatives.calls, CircleManager's state and Robolectric's shadows. The first test only
 * creates the licence activity. The second walks the launcher through setup, pause, resume, stop
 * and destroy. The third calls the GL view's renderer callbacks by hand and dispatches a touch,
 * and it asserts exactly three calls, so it expects Engine.startGame to leave the shared list
 * empty.
 */
package com.rentevo.cartoonwars.blade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.cartoonwars.blade.global.DRMLicensing;
import com.rentevo.cartoonwars.blade.global.R;
import com.rentevo.circle.CircleManager;
import com.rentevo.circle.profile.GvProfileData;
import com.rentevo.gl2.GL2JNIView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The licence check, the game screen's start and lifecycle, drawing and touch. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void licenceCheckSetsTheProfileAndRefuses() {
		// Only create() runs, so the whole refusal must happen during creation: the company is set
		// to 5, the activity is finishing, a toast is shown and no activity is launched.
		DRMLicensing drm = Robolectric.buildActivity(DRMLicensing.class).create().get();
		assertEquals(5, GvProfileData.getCompany());
		assertTrue(drm.isFinishing());
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(drm).getNextStartedActivity());
	}

	@Test
	public void gameScreenStartsWithItsViewsAndFollowsTheLifecycle() {
		// The list is static and keeps entries from earlier tests, so it is cleared here so that
		// index 0 below is this launch's first native call.
		ShadowJNINatives.calls.clear();
		// setup() runs create, start, postCreate, resume and visible in order, so the assertions
		// below see a fully resumed screen.
		ActivityController<CartoonWarsBladeLauncher> controller = Robolectric.buildActivity(CartoonWarsBladeLauncher.class).setup();
		CartoonWarsBladeLauncher launcher = controller.get();

		// The AssetManager's toString follows the name, so only the prefix is compared, and it
		// must be the very first engine call.
		assertTrue(ShadowJNINatives.calls.get(0).startsWith("nativeLoadAssetMgr(android.content.res.AssetManager"));
		assertTrue(ShadowJNINatives.calls.contains("NativeGetPublicKey()"));
		assertSame(launcher.getMyView(), launcher.findViewById(R.id.gl_view));
		assertSame(SharedActivity.uiViewControll, launcher.findViewById(R.id.ui_controller));
		assertEquals(View.INVISIBLE, launcher.findViewById(R.id.text_edit).getVisibility());
		assertEquals(View.INVISIBLE, launcher.findViewById(R.id.number_edit).getVisibility());
		assertEquals(View.INVISIBLE, launcher.findViewById(R.id.loading_bar).getVisibility());
		assertEquals("1.0.0", launcher.txtVersion.getText().toString());
		// After setup the last lifecycle call to reach CircleManager is resume.
		assertEquals("resume", CircleManager.shared().state);

		controller.pause();
		assertTrue(SharedActivity.mPause);
		assertEquals("pause", CircleManager.shared().state);
		controller.resume();
		assertFalse(SharedActivity.mPause);
		// Follows the platform order, in which an activity is paused before it is stopped.
		controller.pause().stop();
		assertEquals("stop", CircleManager.shared().state);
		controller.destroy();
		assertEquals("destroy", CircleManager.shared().state);
		// ShadowProcess records the kill of this process's pid instead of ending the test JVM, so
		// the kill can be asserted after destroy.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void rendererAndTouchesReachTheEngine() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		GL2JNIView view = launcher.getMyView();
		// Robolectric runs no GL thread, so the renderer callbacks are invoked directly with null
		// GL arguments, in the order created, changed, draw.
		view.onSurfaceCreated(null, null);
		view.onSurfaceChanged(null, 800, 480);
		view.onDrawFrame(null);
		// Each callback gives one native call: creation gives nativeInit(), 800 by 480 gives
		// nativeResize(800, 480), and the frame gives nativeUpdate().
		assertEquals("[nativeInit(), nativeResize(800, 480), nativeUpdate()]", ShadowJNINatives.calls.toString());
		assertTrue(GL2JNIView.getIsInitGlView().get());

		ShadowJNINatives.calls.clear();
		// ACTION_DOWN is 0, and the shadow prints floats with a decimal, so the touch at 10, 20 is
		// recorded as nativeOnTouch(0, 10.0, 20.0, 0).
		SharedActivity.uiViewControll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
		assertEquals("[nativeOnTouch(0, 10.0, 20.0, 0)]", ShadowJNINatives.calls.toString());
	}
}
