package com.rentevo.circle.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Stand-in for the platform SDK's loading dialog: a Dialog holding a spinner.
 */
public class GvLoadingDialog extends Dialog {
	public GvLoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}
}
