/*
 * An EditText for number entry that copies its current text into
 * SharedActivity.uiViewControll.numberInputed and sends native event code 51 when input ends. The
 * text is copied on each batch-edit end, Done action and handled key press, so the shared field
 * holds the latest value before native code is told. The length limit comes from nLengthMaxNumber
 * and is applied again as an InputFilter after every batch edit.
 */
package com.rentevo.nexus2.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rentevo.cartoonwars.blade.JNINatives;
import com.rentevo.cartoonwars.blade.SharedActivity;

public class UIEditNumber extends EditText {

	/**
	 * Shared by all instances. With the default 0, the LengthFilter applied after the first edit
	 * rejects any further characters.
	 */
	public static int	 	nLengthMaxNumber = 0;
	public static long nEditNumberBackEventTime = 0;	// Event time of the last BACK key press.
	
	public UIEditNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setGravity(Gravity.TOP);
    }

	public UIEditNumber(Context context) {
        super(context);

        setGravity(Gravity.TOP);
    }
	
	 public void clearText() {
	        setText("");
	    }
	 
	
	@Override
	public void onEndBatchEdit() 
	{
		SharedActivity.uiViewControll.numberInputed = getText().toString();
		// Applied again on every batch edit, so a change to nLengthMaxNumber takes effect from the
		// next edit.
		setTextLength(nLengthMaxNumber);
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
			SharedActivity.uiViewControll.numberInputed = getText().toString();
			
			JNINatives.nativeHandleCletEvent(51, 0, 0, 0);
		}
		super.onEditorAction(actionCode);
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent evt) {

		SharedActivity.uiViewControll.numberInputed = getText().toString();
	
		// An empty field with DEL, a non-empty field with D-pad center, or BACK each send event
		// 51. The base class still handles the key in every case.
		if (SharedActivity.uiViewControll.numberInputed.length() <= 0 && keyCode == KeyEvent.KEYCODE_DEL) {
			JNINatives.nativeHandleCletEvent(51, 0, 0, 0);
		}
		else if (SharedActivity.uiViewControll.numberInputed.length() > 0 && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			JNINatives.nativeHandleCletEvent(51, 0, 0, 0);
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK) {
			JNINatives.nativeHandleCletEvent(51, 0, 0, 0);
			// getEventTime uses the uptimeMillis time base, so only values from that clock can be
			// compared with it.
			nEditNumberBackEventTime = evt.getEventTime();
		}

	    return super.onKeyDown(keyCode, evt);
	 }

	 public void setTextLength(int length) {
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	 }
}
