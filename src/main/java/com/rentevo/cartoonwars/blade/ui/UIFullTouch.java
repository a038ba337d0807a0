/*
 * Supplies a sub-view that covers the whole display but draws nothing and ignores actions, giving
 * the controller a full-screen area to show or hide.
 */
package com.rentevo.cartoonwars.blade.ui;

import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.nexus2.ui.NeoUIArea;

/**
 * UIFullTouch 
 * 화면 전체를 덮는, 아무것도 그리지 않는 터치 영역
 */
public class UIFullTouch extends NeoUIArea{

	@Override
	public void onDraw(Canvas _canvas) {
	
	}

	@Override
	public void onAction(int _uiAreaAction, final float _px, final float _py, int _pointerId) {

	}

	@Override
	public void releaseAll() {
		
	}

	@Override
	public void initialize() {
		 // Sizes the area to the default display in pixels, so a 1080 by 1920 display gives (0, 0,
		 // 1080, 1920); the launcher activity must already exist.
		 DisplayMetrics dm = new DisplayMetrics();
		 CartoonWarsBladeLauncher.getMyActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		 setPosition(0, 0, dm.widthPixels, dm.heightPixels);
	}
	
	/**
	 * Both conversions return 0 for any input.
	 */
	public int convertScreenX(int x) {
		return 0;
	
	}

	public int convertScreenY(int y) {
		return 0;

	}
}
