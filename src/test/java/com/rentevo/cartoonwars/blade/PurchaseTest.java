/*
 * Checks that a purchase reaches the engine as nativeHandleCletEvent with the grant's code only
 * when IabHelper reports it paid, through both the one-argument and the three-argument requestIAP.
 * The @After method resets the static paid flag so that it does not carry over into other tests.
 */
package com.rentevo.cartoonwars.blade;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rentevo.nexus2.carrier.play.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** In-app purchase through both requestIAP forms. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/** Item sequence 1 (30,000 gold) with the grant's check code. */
	private static final String GRANT = "nativeHandleCletEvent(32, 1, " + (1 | 0x60000000) + ", 0)";

	@After
	public void unpaid() {
		IabHelper.setPurchasesPaid(false);
	}

	@Test
	public void paidPurchasesAreGrantedOnceEachAndUnpaidOnesNever() throws Exception {
		Engine.startGame();
		JNINatives.showBuyReconfirmDialog(0, 1);
		Engine.idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Engine.call("requestIAP", 7);
		Engine.idle();
		// While purchases are unpaid, a request followed by idling gives no grant.
		assertFalse(ShadowJNINatives.calls.contains(GRANT));

		IabHelper.setPurchasesPaid(true);
		Engine.call("requestIAP", 7);
		Engine.idle();
		// Exactly one grant follows a single paid request.
		assertEquals(1, Collections.frequency(ShadowJNINatives.calls, GRANT));

		// The long form, with a product id and a name encoded in KSC5601, grants without any idle
		// call and raises the count to two.
		Engine.call("requestIAP", 7, "cwbap_30000gold", "30,000 Gold".getBytes("KSC5601"));
		assertEquals(2, Collections.frequency(ShadowJNINatives.calls, GRANT));
	}
}
