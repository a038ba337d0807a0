/*
 * Sets up the game screen and turns device events into engine calls. onCreate registers the
 * activity as the shared static instance, binds the layout's views, shows the installed version
 * name, adds two hidden full-screen news views under ids 1 and 2, and fills three price maps from
 * the gold item table. onKeyDown consumes every BACK press, and hides the news banner only when no
 * text or number field has already handled that same event. A purchase passes the product id held
 * in pID to IABManager.
 */
package com.rentevo.cartoonwars.blade.global;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rentevo.cartoonwars.blade.InAppData;
import com.rentevo.cartoonwars.blade.JNINatives;
import com.rentevo.cartoonwars.blade.SharedActivity;
import com.rentevo.circle.CircleManager;
import com.rentevo.circle.view.GvNewsAddressView;
import com.rentevo.circle.view.GvViewController;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.ui.UIEditNumber;
import com.rentevo.nexus2.ui.UIEditText;

/**
 * The game activity, started once the licence check has passed.
 */
public class CartoonWarsBladeLauncher extends SharedActivity {

	/** Ids of the full-screen news banners. */
	private static final int NEWS_FULL_BANNER_ID1 = 1;
	private static final int NEWS_FULL_BANNER_ID2 = 2;

	/** Whether the item of the purchase under way has been granted. */
	private boolean bItemOpen = false;

	public static CartoonWarsBladeLauncher getMyActivity() {
		return myActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// SharedActivity.onCreate reads myActivity.
		myActivity = this;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		setMyView(findViewById(R.id.gl_view));
		uiViewControll = findViewById(R.id.ui_controller);
		uiEditText = findViewById(R.id.text_edit);
		loadingBar = findViewById(R.id.loading_bar);
		loadingBarSmall = findViewById(R.id.loading_bar_small);
		txtVersion = findViewById(R.id.txt_version);

		try {
			// If the package lookup fails, version keeps the value it already had, and txtVersion
			// shows that value.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		txtVersion.setText(version);
		apkFilePath = getApplicationInfo().sourceDir;

		// The controller is initialised only after every view it uses has been found above.
		uiViewControll.onInitialize();

		// Full-screen news banners, hidden at start.
		FrameLayout frame = findViewById(R.id.frame);
		// Each view fills the frame and starts as GONE. It is registered under its id, so callers
		// can show a banner later by that id alone.
		for (int newsId : new int[] { NEWS_FULL_BANNER_ID1, NEWS_FULL_BANNER_ID2 }) {
			GvNewsAddressView newsView = new GvNewsAddressView(this);
			newsView.setVisibility(View.GONE);
			frame.addView(newsView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			GvViewController.shared().addView(newsId, newsView);
		}

		// The gold items for showReconfirmDialog, keyed by the gold amount as text.
		for (int priceInx = 0; ; priceInx++) {
			// Walks the gold table from index 0 upward until the first entry with no item code, so
			// the table's length decides how many keys there are. Each key is the gold amount as
			// text: for the entry worth 120000 gold, the key "120000" maps to its name, its price
			// and its product code, which is how showReconfirmDialog(120000) can find them.
			InAppData gold = new InAppData(0, priceInx);
			if (gold.getItemCode() == null)
				break;
			String key = String.valueOf(gold.getItem());
			priceToGoldMap.put(key, gold.getItemName());
			priceToDollaMap.put(key, String.valueOf(gold.getItemDolla()));
			priceToItemCodeMap.put(key, gold.getItemCode());
		}

		CircleManager.shared().initialize(this, this);
		RentevoGift.setListener(this);
		IABManager.getInstance().initialize(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);

		// A BACK that the name or number field has already handled closes only that field.
		long eventTime = event.getEventTime();
		// UIEditText and UIEditNumber record the event time of a BACK they consumed. When this
		// event carries one of those times, the field has already closed itself and the banner
		// stays as it is. The method returns true on both paths, so BACK never reaches the default
		// handling.
		if (eventTime != UIEditText.nEditTextBackEventTime && eventTime != UIEditNumber.nEditNumberBackEventTime)
			JNINatives.hideNewsFullBanner();
		return true;
	}

	@Override
	public void requestPurchaceIAP() {
		// pID must hold a product code before this call; the confirm button of the reconfirm
		// dialog is what sets it.
		IABManager.getInstance().startPurchase(pID);
	}

	/**
	 * Nothing in this class resets the flag; it changes only through setIsItemOpen.
	 */
	public boolean isItemOpen() {
		return bItemOpen;
	}

	public void setIsItemOpen(boolean isItemOpen) {
		bItemOpen = isItemOpen;
	}

	/**
	 * These getters expose the same ids that onCreate registered with GvViewController.
	 */
	public int getNewsFullBannerID1() {
		return NEWS_FULL_BANNER_ID1;
	}

	public int getNewsFullBannerID2() {
		return NEWS_FULL_BANNER_ID2;
	}
}
