package com.rentevo.circle.view;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the platform SDK's full-screen news banner: a plain placeholder, one solid
 * blue area where the news page would be.
 */
public class GvNewsAddressView extends View {
	public GvNewsAddressView(Context context) {
		super(context);
		setBackgroundColor(0xFF1565C0);
	}
}
