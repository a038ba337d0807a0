/*
 * Wraps the in-app billing helper as one shared instance. initialize loads the product list, sets
 * up billing and queries owned items, and startPurchase launches a purchase for one product. Three
 * listeners then chain the query, purchase and consume results, and a successful consume hands the
 * item to native code through JNINatives. The productId field links the listeners to the last
 * purchase started. One loading dialog is reused across every async step.
 */
package com.rentevo.cartoonwars.blade.global;

import android.app.AlertDialog;
import android.util.Log;

import com.rentevo.cartoonwars.blade.InAppData;
import com.rentevo.cartoonwars.blade.JNINatives;
import com.rentevo.circle.utils.GvLoadingDialog;
import com.rentevo.nexus2.carrier.play.IabHelper;
import com.rentevo.nexus2.carrier.play.IabResult;
import com.rentevo.nexus2.carrier.play.Inventory;
import com.rentevo.nexus2.carrier.play.Purchase;

import java.util.ArrayList;

public class IABManager {
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process; destory
	 * releases the helper but not this instance.
	 */
	private static IABManager mInstance = null;
	/**
	 * Request code passed to launchPurchaseFlow to tag the purchase activity's result.
	 */
	private static final int RC_REQUEST = 10001; 
	private IabHelper mHelper;
	private GvLoadingDialog mIabProgressDialog;
	
	/**
	 * Slash-separated SKU list. split drops the trailing empty piece, so setSkuArrayList yields 12
	 * IDs: six gold packs and six crystal packs.
	 */
	private String mSkuStr = "cwbap_10000gold/cwbap_30000gold/cwbap_55000gold/cwbap_120000gold/cwbap_390000gold/cwbap_750000gold/cwbap_80crystal/cwbap_240crystal/cwbap_440crystal/cwbap_960crystal/cwbap_3120crystal/cwbap_6000crystal/";
	private ArrayList<String> skuList;
	private String TAG = "IAB V3";
	private String isNotSupported = null;
	private String itemName;
	private String productId;
	
	/**
	 * startPurchase resets all three to 0. A successful consume ORs checkCode with 0x60000000 into
	 * itemSequence. A failed consume sends errorCode and subErrorCode to native code.
	 */
	private int    checkCode = 0;
    private int    errorCode = 0;
	private int    subErrorCode = 0;
	private int    itemSequence ;
	
	public static IABManager getInstance() {
		if (mInstance == null){
			mInstance = new IABManager();
		}
		return mInstance;
	}

	/**
	 * Must run before startPurchase, because startPurchase dereferences mHelper. The helper is
	 * built from the launcher activity and the public key from native code, and setup finishes
	 * asynchronously in the listener below.
	 */
	public void initialize(boolean debug){
		setSkuArrayList(mSkuStr);
		/* init */
		mHelper = new IabHelper(CartoonWarsBladeLauncher.getMyActivity(), JNINatives.NativeGetPublicKey());
		
		showIabProgress("Starting in-app billing settings...");
		
		/* enable debugging */
		mHelper.enableDebugLogging(debug);
		
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					isNotSupported = "Problem setting up In-app Billing: " + result;
					Log.d(TAG, isNotSupported);
					complain(isNotSupported);
					hideIabProgress();
					
				} else {
					showIabProgress("Requesting Item details...");
					// Querying the SKU list with details lets a purchase left unconsumed be
					// consumed through mGotInventoryListener.
					mHelper.queryInventoryAsync(true, getSkuArrayList(), mGotInventoryListener);
				}
			}
		});
	}
	
	/**
	 * If the helper reports no subscription support, this reruns setup and returns without buying
	 * anything; the caller has to call again after setup succeeds.
	 */
	public void startPurchase(String _productId){
		if (!mHelper.subscriptionsSupported()) {
			showIabProgress("Starting in-app billing settings...");

			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						isNotSupported = "Problem setting up In-app Billing: " + result;
						Log.d(TAG, isNotSupported);
						complain(isNotSupported);
						
					} else {
						Log.d(TAG, "V3 request setup success.");
					}
					
					hideIabProgress();
				}
			});

			return;
		}
		// Clearing the open flag here is what lets the consume listener grant the next item.
		CartoonWarsBladeLauncher.bPrepaid.set(false);
		CartoonWarsBladeLauncher.getMyActivity().setIsItemOpen(false);
		InAppData inAppData = CartoonWarsBladeLauncher.getMyActivity().getInAppData();
		
	    checkCode = 0; 
	    errorCode = 0;
	    subErrorCode = 0;
	    // itemSequence starts as the price index of the selected item, e.g. 3, and becomes
	    // 0x60000003 when the grant is sent.
	    itemSequence = inAppData.getItemPriceIndex();
		
		productId = _productId;
		
		showIabProgress("Loading...");
		mHelper.launchPurchaseFlow(CartoonWarsBladeLauncher.getMyActivity(), productId, RC_REQUEST, mPurchaseFinishedListener);
	}

	public  IabHelper getIABHelper(){
		return mHelper;
	}

	public void destory(){
		if (mHelper != null){
			mHelper.dispose();
			mHelper = null;
		}
    }

	/**
	 * Replaces any previous list with a new one that holds each slash-separated part in order.
	 */
	private void setSkuArrayList(String _skus){
		String [] _iab_msgs = _skus.split("/");
		
		if(skuList != null) {
			skuList.clear();
			skuList = null;
		}

		skuList = new ArrayList<String>();

		for(int i=0; i<_iab_msgs.length; i++){
			skuList.add(_iab_msgs[i]);
		}
	}
	
	public ArrayList<String> getSkuArrayList(){
		return skuList;
	}
	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			hideIabProgress();
			
			// Stops here if destory ran while the query was pending.
			if (mHelper == null) return;

			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				
			} else {
				Log.d(TAG, "Query inventory was successful.");

				// Only the purchase matching the productId from the last startPurchase is
				// consumed; any other owned item is left as it is.
				if (inventory.hasPurchase(productId)) {
					Purchase purchase = inventory.getPurchase(productId);
					String paylod = purchase.getDeveloperPayload();
					if (paylod != null) {
						try {
							Integer.parseInt(paylod);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (purchase.getSku().equals(productId)) {
						showIabProgress("Comsuming...");
						mHelper.consumeAsync(inventory.getPurchase(productId),
								mConsumeFinishedListener);
					}
				}
			}
		}
	};

	/**
	 * A failure ends the flow without a native event. Only a successful purchase of the requested
	 * SKU goes on to consumption.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (mHelper == null) return;

			if (result.isFailure()) {
				hideIabProgress();
				// 7: item already owned, query the inventory to consume it
				if(result.getResponse() == 7){
					if(mHelper != null)
						mHelper.queryInventoryAsync(mGotInventoryListener) ;
				}
				return;
			}
			
			String payload = purchase.getDeveloperPayload();
			if(payload != null) {
				try {
					Integer.parseInt(payload);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (purchase.getSku().equals(productId)) {
				showIabProgress("Comsuming...");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
			hideIabProgress();
			if (mHelper == null) return;
			
			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
				// The open flag blocks a second grant: it is set to true after the native call and
				// cleared only by the next startPurchase.
				if(!CartoonWarsBladeLauncher.getMyActivity().isItemOpen()){
					System.out.println("=====================isItemOprn()=======================");
					InAppData inAppData = CartoonWarsBladeLauncher.getMyActivity().getInAppData();
					System.out.println(inAppData);
					// Worked example: checkCode 0 becomes 0x60000000, so with itemSequence 5 the
					// value passed to native code is 0x60000005.
					checkCode = checkCode | 0x60000000;
					itemSequence = itemSequence | checkCode;
					if(inAppData != null){
						System.out.println("+------------- 지급 ------------------");
						JNINatives.nativeHandleCletEvent(32, 1, itemSequence, 0);
						CartoonWarsBladeLauncher.getMyActivity().setIsItemOpen(true);
					}else{
						System.out.println("+------------- in app data null------------------");
					}
				}
			} else { 
				complain("Error while consuming: " + result);
				// errorCode and subErrorCode are passed with the values startPurchase last reset
				// them to.
				JNINatives.nativeHandleCletEvent(35, errorCode, subErrorCode, 0);
			}
		}
	};


	private void complain(String message) {
		alert("Error: " + message);
	}

	private void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(CartoonWarsBladeLauncher.getMyActivity());
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show(); 
	}

	/**
	 * Any open dialog is dismissed first, so at most one non-cancelable loading dialog exists at a
	 * time.
	 */
	public void showIabProgress(String _message){
		if(mIabProgressDialog != null){
			mIabProgressDialog.dismiss();
			mIabProgressDialog = null;
		}

		mIabProgressDialog = new GvLoadingDialog(CartoonWarsBladeLauncher.getMyActivity());
		mIabProgressDialog.setCancelable(false);
		mIabProgressDialog.show();
	}

	public void hideIabProgress(){
		// The dialog stays up while the helper still has an async operation running, so a hide
		// called between chained steps leaves it visible.
		if (mIabProgressDialog != null && !isInappInProgress()) {
			mIabProgressDialog.dismiss();
			mIabProgressDialog = null;
		}
	}


	public boolean isInappInProgress() {
		// is inapp in progress?
		if (mHelper == null) {
			return false;
		}
		return mHelper.mAsyncInProgress;
	}

}
