/*
 * An EditText for free text that copies its current text into
 * SharedActivity.uiViewControll.textInputed and sends native event code 50 on Done, on BACK, on
 * DEL in an empty field, on D-pad center with text, or through closeInput. After each batch edit
 * it applies a new length limit: nLengthMaxText when the text is only ASCII letters, digits and
 * spaces, and half of that otherwise. show and hide switch visibility and the soft keyboard
 * together; hide also empties the field.
 */
package com.rentevo.nexus2.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rentevo.cartoonwars.blade.JNINatives;
import com.rentevo.cartoonwars.blade.SharedActivity;
import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;

import java.util.regex.Pattern;

public class UIEditText extends EditText {

	/**
	 * Shared by all instances. With the default 0, both the full and the halved limit are 0, which
	 * blocks typing after the first edit.
	 */
	public static int	 	nLengthMaxText = 0;
	public static long nEditTextBackEventTime = 0;	// Event time of the last BACK key press.
	
	public UIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setGravity(Gravity.TOP);
    }

	public UIEditText(Context context) {
        super(context);

        setGravity(Gravity.TOP);
    }
	
	public void setText() {
		// Fills the field back in from the shared textInputed value.
		setText(SharedActivity.uiViewControll.textInputed);
    }
	
	public void clearText() {
        setText("");
    }
	
	
	// Non-alphanumeric input is limited to half the maximum length.
	@Override
	public void onEndBatchEdit() 
	{
		SharedActivity.uiViewControll.textInputed = getText().toString();
		
		// With nLengthMaxText 20, "abc 12" keeps a limit of 20, while an empty field or text with
		// any other character gets 10. The halving rounds down, so 15 gives 7.
		boolean bEng = checkFormValid(SharedActivity.uiViewControll.textInputed);
		
		if (bEng)
		{
			setTextLength(nLengthMaxText);
		}
		else {
			setTextLength(nLengthMaxText/2);
		}
		
	}
	
	@Override
	public void onCommitCompletion(CompletionInfo text) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onEditorAction(int actionCode) {

		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			SharedActivity.uiViewControll.textInputed = getText().toString();
			
			JNINatives.nativeHandleCletEvent(50, 0, 0, 0);
		}
		super.onEditorAction(actionCode);

	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent evt) {

		SharedActivity.uiViewControll.textInputed = getText().toString();
	
		// The same three cases as the number field, each sending event 50; the base class still
		// handles the key afterwards.
		if (SharedActivity.uiViewControll.textInputed.length() <= 0 && keyCode == KeyEvent.KEYCODE_DEL) {
			JNINatives.nativeHandleCletEvent(50, 0, 0, 0);
		}
		else if (SharedActivity.uiViewControll.textInputed.length() > 0 && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			JNINatives.nativeHandleCletEvent(50, 0, 0, 0);
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			JNINatives.nativeHandleCletEvent(50, 0, 0, 0);
			nEditTextBackEventTime = evt.getEventTime();
		}

	    return super.onKeyDown(keyCode, evt);
	 }
	 
	 public void closeInput()
	 {
		// Sends the same event 50 as Done or BACK without changing the text or the keyboard.
		JNINatives.nativeHandleCletEvent(50, 0, 0, 0);
	 }
	 
	 public void showInput()
	 {
		 InputMethodManager manager = (InputMethodManager)SharedActivity.myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		 manager.showSoftInput(this, 0);
	 }
	 
	 public void setTextLength(int length) {
	        setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	 }
	 
	 // True only for non-empty text made of ASCII letters, digits and spaces.
	 private boolean checkFormValid(String searchString)
	 {

		 String pattern = "^[a-zA-Z0-9 ]*$";

		 boolean result = Pattern.matches(pattern, searchString);

		 // The pattern's '*' also accepts an empty string, so this length test is what rejects it.
		 if (searchString.length() > 0 && result) {
			return true;
		 }

		 return false;
	 }
	 
	 public void show() {
			setVisibility(VISIBLE);
			// The view must have focus for showSoftInput to attach the keyboard to it, so focus is
			// requested first.
			requestFocus();

			InputMethodManager mgr = (InputMethodManager) CartoonWarsBladeLauncher.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.showSoftInput(this, 0);
	 }
	 
	 public void hide() {
		    setVisibility(INVISIBLE);
	        // Clearing the text here means the next show starts with an empty field.
	        clearText();
		    InputMethodManager mgr = (InputMethodManager) CartoonWarsBladeLauncher.getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    mgr.hideSoftInputFromWindow(getWindowToken(), 0);
	 }
}
