/*
 * Checks the offerwall and Live entry points of JNINatives against the RentevoGift and RentevoLive
 * flags and the recorded native calls. The gift test queues four grants, of which only one yields
 * an award. It then shows that requestRentevoGift awards nothing while the GL view's init flag is
 * false, awards once when the flag is true, and does not award again.
 */
package com.rentevo.cartoonwars.blade;

import static org.junit.Assert.*;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.gl2.GL2JNIView;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.live.RentevoLive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Offerwall rewards, the Live button and login state. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {

	/**
	 * Type 0 with value 300, the award expected from the one grant that counts.
	 */
	private static final String AWARD = "nativeRentevoCPIAward(0, 300)";

	@Test
	public void vc1GiftsAreAwardedOnceTheGlViewIsReady() throws Exception {
		Engine.startGame();
		JNINatives.openRentevoCPIOfferWall();
		assertTrue(RentevoGift.isOfferWallOpen);
		JNINatives.showOfferButton();
		assertTrue(RentevoGift.isOfferButtonShown);
		JNINatives.hideOfferButton();
		assertFalse(RentevoGift.isOfferButtonShown);

		// The vc2 name, the blank amount and the non-numeric amount give no award; the padded
		// upper-case " VC1 " with 300 is the one that does, so names are matched without spaces or
		// case.
		RentevoGift.grantGift("vc2", "5");
		RentevoGift.grantGift("vc1", " ");
		RentevoGift.grantGift("vc1", "many");
		RentevoGift.grantGift(" VC1 ", "300");
		GL2JNIView.getIsInitGlView().set(false);
		JNINatives.requestRentevoGift();
		// The list is still empty, and the gift is held rather than dropped while the flag is
		// false, since it is awarded once the flag turns true.
		assertTrue(ShadowJNINatives.calls.isEmpty());

		GL2JNIView.getIsInitGlView().set(true);
		JNINatives.requestRentevoGift();
		assertEquals("[" + AWARD + "]", ShadowJNINatives.calls.toString());
		JNINatives.requestRentevoGift();
		// A second request adds nothing, because the first award used up the gift.
		assertEquals("[" + AWARD + "]", ShadowJNINatives.calls.toString());
	}

	@Test
	public void liveButtonAndLoginState() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		JNINatives.showLiveButton();
		assertTrue(RentevoLive.shared().isLiveButtonShown());
		JNINatives.hideLiveButton();
		assertFalse(RentevoLive.shared().isLiveButtonShown());
		// -1 means no login, and the ID and password come back as the bytes of the text "null".
		assertEquals(-1, JNINatives.isRentevoLiveLogined());
		assertEquals("null", new String(launcher.getRentevoLiveID()));
		assertEquals("null", new String(launcher.getRentevoLivePW()));
	}
}
