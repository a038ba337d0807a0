package com.rentevo.circle.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the platform SDK's view registry: the game registers its banner views under ids.
 */
public class GvViewController {
	private static GvViewController sInstance = null;
	private final SparseArray<View> mViews = new SparseArray<View>();

	public static GvViewController shared() {
		if (sInstance == null)
			sInstance = new GvViewController();
		return sInstance;
	}

	public void addView(int id, View view) {
		mViews.put(id, view);
	}

	public View getView(int id) {
		return mViews.get(id);
	}

	public SparseArray<View> getViews() {
		return mViews;
	}
}
