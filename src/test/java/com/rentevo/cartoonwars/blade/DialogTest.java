/*
 * Drives the dialogs and toasts the engine can ask for, and checks their texts, buttons and
 * effects. Calls that reach the engine are recorded in ShadowJNINatives.calls. Posted work runs
 * only when Engine.idle drains the main looper.
 */
package com.rentevo.cartoonwars.blade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Alert dialogs, network messages, purchase confirmation, gifts, rewards. */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	/**
	 * Dialogs are posted to the main thread, so the looper must run before the latest dialog
	 * exists.
	 */
	private static AlertDialog shown() {
		Engine.idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Engine.idle();
	}

	@Test
	public void alertCodesShowTheirTextsAndActions() throws Exception {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		// Code 15 is the quit prompt, and its positive button finishes the activity.
		JNINatives.showAlertDialog(15);
		AlertDialog quit = shown();
		assertEquals("Do you really want to quit the game?", message(quit));
		assertEquals("Quit", quit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		tap(quit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(launcher.isFinishing());

		launcher = Engine.startGame();
		JNINatives.showAlertDialog(20);
		AlertDialog export = shown();
		assertEquals("Export Data", shadowOf(export).getTitle().toString());
		// The positive buttons of codes 20 and 21 only pass their codes to nativeOnEvent, in the
		// order they are pressed.
		tap(export, DialogInterface.BUTTON_POSITIVE);
		JNINatives.showAlertDialog(21);
		tap(shown(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("[nativeOnEvent(20), nativeOnEvent(21)]", ShadowJNINatives.calls.toString());

		Engine.call("saveFile", "savecwb.bz", new byte[] { 1 });
		Engine.call("saveFile", "optioncwb.bz", new byte[] { 2 });
		// Code 22 deletes both save files and then finishes.
		JNINatives.showAlertDialog(22);
		tap(shown(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, Engine.call("isFileExist", "savecwb.bz"));
		assertEquals(0, Engine.call("isFileExist", "optioncwb.bz"));
		assertTrue(launcher.isFinishing());

		launcher = Engine.startGame();
		// Code 24 shows only a toast. Code 16 shows a second toast and finishes, which gives the
		// count of 2.
		JNINatives.showAlertDialog(24);
		Engine.idle();
		assertTrue(ShadowToast.showedToast("Restoring your data failed."));
		JNINatives.showAlertDialog(16);
		Engine.idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void networkMessagesShowKnownCodesAndDecodedText() throws Exception {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		JNINatives.showNetworkMessage(-3);
		assertEquals("Could not connect to the server.", message(shown()));

		int dialogs = ShadowAlertDialog.getShownDialogs().size();
		// An unknown code shows no dialog; the count of dialogs shown stays the same.
		JNINatives.showNetworkMessage(-99);
		Engine.idle();
		assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());

		// The byte form of the message is decoded as KSC5601, so Korean text sent as bytes reads
		// back unchanged.
		JNINatives.showNetworkMessage("점검 중".getBytes("KSC5601"));
		assertEquals("점검 중", message(shown()));

		JNINatives.showToastNExit("bye", true);
		Engine.idle();
		assertEquals("bye", ShadowToast.getTextOfLatestToast());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void purchaseConfirmationShowsTheItemAndReachesTheEngine() {
		Engine.startGame();
		// Item type 0, index 2 is the 55,000 Gold entry at $4.99. Confirming sets pID and sends
		// the item's type, amount, name and code to the engine.
		JNINatives.showBuyReconfirmDialog(0, 2);
		AlertDialog buy = shown();
		assertEquals("[55,000 Gold]\nPurchase for $4.99?\nYou will receive 55,000 Gold", message(buy));
		tap(buy, DialogInterface.BUTTON_POSITIVE);
		assertEquals("cwbap_55000gold", SharedActivity.pID);
		assertEquals("[nativeOnBuyAndroid(0, 5, 55000, 55,000 Gold, cwbap_55000gold)]", ShadowJNINatives.calls.toString());

		ShadowJNINatives.calls.clear();
		// The same call path serves crystal items: type 1, index 0 is the 80 Crystal entry.
		JNINatives.LGKTBuyReconfirm(1, 0);
		assertEquals("[nativeOnBuyAndroid(1, 1, 80, 80 Crystal, cwbap_80crystal)]", ShadowJNINatives.calls.toString());

		// pID is cleared first to show that this confirmation sets it again by itself.
		SharedActivity.pID = null;
		CartoonWarsBladeLauncher.getMyActivity().showReconfirmDialog(120000);
		AlertDialog reconfirm = shown();
		assertEquals("[120,000 Gold]\nPurchase for $9.99?\nYou will receive 120,000 Gold", message(reconfirm));
		tap(reconfirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals("cwbap_120000gold", SharedActivity.pID);
	}

	@Test
	public void giftDialogsHoldTheCallerUntilOk() throws Exception {
		Engine.startGame();
		for (final boolean sp : new boolean[] { false, true }) {
			// The gift calls run on a separate thread because they hold their caller until OK is
			// pressed; a call made on the main thread would stall the looper that shows the
			// dialog.
			Thread engine = new Thread(() -> {
				if (sp)
					JNINatives.showGiftSpDialog(30);
				else
					JNINatives.showGiftDialog(500);
			});
			engine.start();
			AlertDialog gift = null;
			// Polls up to 200 times, 10 ms apart, for the dialog to appear and show.
			for (int i = 0; i < 200 && (gift == null || !gift.isShowing()); i++) {
				Thread.sleep(10);
				gift = shown();
			}
			assertEquals(sp ? "You received a gift of 30 Crystal." : "You received a gift of 500 Gold.", message(gift));
			// After 200 ms the caller must still be blocked. After OK is pressed, it must end
			// within 2 s.
			engine.join(200);
			assertTrue(engine.isAlive());
			tap(gift, DialogInterface.BUTTON_POSITIVE);
			engine.join(2000);
			assertFalse(engine.isAlive());
		}
	}

	@Test
	public void rewardToastsForTypesZeroAndOneOnly() {
		Engine.startGame();
		// Only types 0 and 1 give a toast. The award calls give two, and showPlusRewardDialog
		// gives one for type 0 and none for type 5, so the total is 3.
		JNINatives.showAwardRentevoCPIDialog(0, 100);
		JNINatives.showAwardRentevoCPIDialog(1, 7);
		JNINatives.showAwardRentevoCPIDialog(2, 7);
		JNINatives.showPlusRewardDialog(0, 1);
		JNINatives.showPlusRewardDialog(5, 1);
		Engine.idle();
		assertTrue(ShadowToast.showedToast("You earned 100 Gold."));
		assertTrue(ShadowToast.showedToast("You earned 7 Crystal."));
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
