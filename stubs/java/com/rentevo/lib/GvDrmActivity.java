package com.rentevo.lib;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the maker's licence check. The licence server cannot be had here, and its
 * stand-in refuses every request: startGameActivity shows the refusal and finishes, and the
 * game activity named in the profile is never started.
 */
public class GvDrmActivity extends Activity {
	/** The licence server's answer; the stand-in always refuses. */
	private boolean requestLicence() {
		return false;
	}

	public void startGameActivity() {
		if (!requestLicence()) {
			Toast.makeText(this, "Licence check refused: this copy is not licensed.", Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
