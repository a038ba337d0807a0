/*
 * A base class for a rectangular region of the game UI: subclasses draw it and respond to touches.
 * setPosition sets its bounds, isInArea tests a point against them, and hidden areas get no
 * touches.
 */
package com.rentevo.nexus2.ui;

import android.graphics.Canvas;

/**
 * A rectangular UI area drawn and touched through NeoUIControllerView.
 */
public abstract class NeoUIArea {

	public boolean	mIsHidden	= false;
	public int		mStatus		= 0;

	protected int	mX			= 0;
	protected int	mY			= 0;
	protected int	mWidth		= 0;
	protected int	mHeight		= 0;

	public abstract void onDraw(Canvas _canvas);

	public abstract void onAction(int _uiAreaAction, float _px, float _py, int _pointerId);

	public abstract void releaseAll();

	public abstract void initialize();

	public void setPosition(int _x, int _y, int _w, int _h) {
		mX = _x;
		mY = _y;
		mWidth = _w;
		mHeight = _h;
	}

	public void setIsHidden(boolean _isHidden) {
		mIsHidden = _isHidden;
	}

	public boolean isInArea(float _px, float _py) {
		// The right and bottom edges are excluded: with x=10 and width 20, a touch at 10 to 29.99
		// hits and 30 misses, so two areas side by side never share an edge. A width of 0 never
		// hits.
		return _px >= mX && _px < mX + mWidth && _py >= mY && _py < mY + mHeight;
	}
}
