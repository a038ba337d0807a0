/*
 * Drives the UI controller's status changes and the text and number fields directly, and checks
 * their visibility, length limits, mirrored values, and the close events sent to the engine. The
 * close events are event 50 for the text field and 51 for the number field, as the strings below
 * record.
 */
package com.rentevo.cartoonwars.blade;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.cartoonwars.blade.global.R;
import com.rentevo.nexus2.ui.NeoUIArea;
import com.rentevo.nexus2.ui.NeoUIControllerView;
import com.rentevo.nexus2.ui.UIEditNumber;
import com.rentevo.nexus2.ui.UIEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** UI states, text entry and number entry. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

	private static final String CLOSE_TEXT = "nativeHandleCletEvent(50, 0, 0, 0)";
	private static final String CLOSE_NUMBER = "nativeHandleCletEvent(51, 0, 0, 0)";

	@Test
	public void uiStatusShowsTheMatchingInput() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		NeoUIControllerView ui = SharedActivity.uiViewControll;
		View text = launcher.findViewById(R.id.text_edit);
		View number = launcher.findViewById(R.id.number_edit);
		// Element 0 of the controller's areas is the full-screen touch area.
		NeoUIArea fullTouch = ui.subViews.getElement(0);

		// Status 16 shows the text field, 26 shows the number field, and 14 shows the touch area
		// and hides the number field.
		ui.OnUIStatusChange(16);
		Engine.idle();
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(View.INVISIBLE, number.getVisibility());

		ui.OnUIStatusChange(26);
		Engine.idle();
		assertEquals(View.INVISIBLE, text.getVisibility());
		assertEquals(View.VISIBLE, number.getVisibility());

		ui.OnUIStatusChange(14);
		Engine.idle();
		assertFalse(fullTouch.mIsHidden);
		assertEquals(View.INVISIBLE, number.getVisibility());

		ui.hideAllUI();
		Engine.idle();
		assertTrue(fullTouch.mIsHidden);
		assertEquals(View.INVISIBLE, text.getVisibility());

		// Status 104 finishes the activity at once, without an idle.
		ui.OnUIStatusChange(104);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void textEntryKeepsHalfTheLengthForOtherThanAlphanumeric() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		UIEditText edit = (UIEditText) launcher.findViewById(R.id.text_edit);
		// With a limit of 10, alphanumeric text keeps 10 characters, while other text keeps half,
		// 5.
		UIEditText.nLengthMaxText = 10;

		launcher.showKeyboard();
		Engine.idle();
		assertEquals(View.VISIBLE, edit.getVisibility());

		// onEndBatchEdit is what copies the field into the controller's textInputed.
		edit.setText("abc");
		edit.onEndBatchEdit();
		assertEquals("abc", SharedActivity.uiViewControll.textInputed);
		// Sixteen letters are cut to the first ten.
		edit.setText("abcdefghijklmnop");
		assertEquals("abcdefghij", edit.getText().toString());

		// Eight Korean characters are cut to five, half the limit.
		edit.setText("한글");
		edit.onEndBatchEdit();
		edit.setText("한글입력한글입력");
		assertEquals("한글입력한", edit.getText().toString());

		// Hiding the keyboard both hides the field and clears its text.
		launcher.hideKeyboard();
		Engine.idle();
		assertEquals(View.INVISIBLE, edit.getVisibility());
		assertEquals("", edit.getText().toString());
	}

	@Test
	public void textEntryClosesOnDoneEmptyDelCentreAndBack() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		UIEditText edit = (UIEditText) launcher.findViewById(R.id.text_edit);

		edit.setText("abc");
		// DEL with text left in the field only deletes; nothing reaches the engine.
		edit.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertTrue(ShadowJNINatives.calls.isEmpty());

		edit.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edit.setText("");
		edit.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		// Four closes are counted: the centre key, Done, BACK, and DEL on an empty field.
		assertEquals(4, java.util.Collections.frequency(ShadowJNINatives.calls, CLOSE_TEXT));
	}

	@Test
	public void backInAnOpenFieldClosesOnlyTheField() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();

		SharedActivity.uiViewControll.OnUIStatusChange(16);
		Engine.idle();
		// BACK goes through the activity as a device would send it, and only the field's close
		// reaches the engine.
		Engine.back(launcher);
		assertEquals("[" + CLOSE_TEXT + "]", ShadowJNINatives.calls.toString());

		SharedActivity.uiViewControll.OnUIStatusChange(26);
		Engine.idle();
		ShadowJNINatives.calls.clear();
		Engine.back(launcher);
		assertEquals("[" + CLOSE_NUMBER + "]", ShadowJNINatives.calls.toString());
		// The activity neither finishes nor opens a dialog, because the field consumed the BACK.
		assertFalse(launcher.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void numberEntryMirrorsLimitsAndCloses() {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		UIEditNumber edit = (UIEditNumber) launcher.findViewById(R.id.number_edit);
		// With a limit of 4, "123456" becomes "1234".
		UIEditNumber.nLengthMaxNumber = 4;

		edit.setText("12");
		edit.onEndBatchEdit();
		assertEquals("12", SharedActivity.uiViewControll.numberInputed);
		edit.setText("123456");
		assertEquals("1234", edit.getText().toString());

		// Done closes the field and leaves numberInputed at the shortened "1234".
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("[" + CLOSE_NUMBER + "]", ShadowJNINatives.calls.toString());
		assertEquals("1234", SharedActivity.uiViewControll.numberInputed);
	}
}
