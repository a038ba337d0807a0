package com.rentevo.nexus2.live;

/**
 * Stand-in for the Live sign-in SDK: it keeps whether its button shows. No one signs in here.
 */
public class RentevoLive {
	private static RentevoLive sInstance = null;
	private boolean mButtonShown = false;

	public static RentevoLive shared() {
		if (sInstance == null)
			sInstance = new RentevoLive();
		return sInstance;
	}

	public void showLiveButton() {
		mButtonShown = true;
	}

	public void hideLiveButton() {
		mButtonShown = false;
	}

	public boolean isLiveButtonShown() {
		return mButtonShown;
	}
}
