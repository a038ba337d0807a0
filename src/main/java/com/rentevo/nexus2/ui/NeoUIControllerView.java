package com.rentevo.nexus2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rentevo.cartoonwars.blade.JNINatives;

import java.util.ArrayList;

/**
 * Holds the UI areas over the game screen, hands touches to the engine and to the visible areas,
 * and changes the UI by status.
 */
public abstract class NeoUIControllerView extends View {

	/**
	 * The UI areas, in the order they were added.
	 */
	public static class UIAreaList extends ArrayList<NeoUIArea> {
		/**
		 * Returns null for an index past the end.
		 */
		public NeoUIArea getElement(int _index) {
			return (_index < size()) ? get(_index) : null;
		}

		public int getElemetsSize() {
			return size();
		}
	}

	public int			uiStatus		= 0;
	public UIAreaList	subViews		= new UIAreaList();
	public String		textInputed		= "";
	public String		numberInputed	= "";

	public NeoUIControllerView(Context context) {
		super(context);
	}

	public NeoUIControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addSubView(NeoUIArea _area) {
		subViews.add(_area);
	}

	/**
	 * May be called from the engine's thread, so the redraw is posted.
	 */
	public void changeUIStatus(int _status) {
		uiStatus = _status;
		hideAllUI();
		setUIState();
		postInvalidate();
	}

	/**
	 * A move reaches every pointer; other actions only the pointer they belong to.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int _action = event.getActionMasked();
		int _first = (_action == MotionEvent.ACTION_MOVE) ? 0 : event.getActionIndex();
		int _last = (_action == MotionEvent.ACTION_MOVE) ? event.getPointerCount() - 1 : _first;

		for (int _i = _first; _i <= _last; _i++) {
			int _pointerId = event.getPointerId(_i);
			float _px = event.getX(_i);
			float _py = event.getY(_i);

			JNINatives.nativeOnTouch(_action, _px, _py, _pointerId);

			for (int _j = 0; _j < subViews.getElemetsSize(); _j++) {
				NeoUIArea _area = subViews.getElement(_j);
				if (!_area.mIsHidden && _area.isInArea(_px, _py))
					_area.onAction(_action, _px, _py, _pointerId);
			}
		}
		return true;
	}

	public abstract void onInitialize();

	public abstract void OnEvent(int event);

	public abstract void hideAllUI();

	public abstract void setUIState();

	public abstract void OnUIStatusChange(int status);

	public abstract void OnStopSound();

	public abstract void OnVibrate(int time);
}
