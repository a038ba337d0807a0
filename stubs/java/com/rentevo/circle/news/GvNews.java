package com.rentevo.circle.news;

import android.util.SparseArray;
import android.view.View;

import com.rentevo.circle.view.GvViewController;

/**
 * Stand-in for the platform SDK's news: shows and hides the banner views registered with
 * GvViewController. No news is fetched.
 */
public class GvNews {
	public static void showNewsBanner(int id) {
		View view = GvViewController.shared().getView(id);
		if (view != null)
			view.setVisibility(View.VISIBLE);
	}

	public static void hideNewsBanner(int id) {
		View view = GvViewController.shared().getView(id);
		if (view != null)
			view.setVisibility(View.GONE);
	}

	public static void hideAllNewsBanners() {
		SparseArray<View> views = GvViewController.shared().getViews();
		for (int i = 0; i < views.size(); i++)
			views.valueAt(i).setVisibility(View.GONE);
	}
}
