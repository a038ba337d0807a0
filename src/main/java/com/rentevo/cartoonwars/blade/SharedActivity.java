/*
 * Base activity that connects native game code (through JNINatives) to Android UI and services.
 * Lifecycle calls are forwarded to CircleManager and the GL view. Requests that may come from
 * other threads are posted to the static handler, which shows toasts, dialogs, the keyboard and
 * loading indicators. Download and unzip progress travels as messages 0 to 5 to mDownloadHandler.
 * Purchase paths keep the pending InAppData in inAppDataQueue and call nativeOnBuyAndroid, while
 * gift callbacks parse JSON and pass awards to native code. Most state is static, and myActivity
 * must be non-null before onCreate runs, because onCreate reads strings through it.
 */
package com.rentevo.cartoonwars.blade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.cartoonwars.blade.global.R;
import com.rentevo.circle.CircleListener;
import com.rentevo.circle.CircleManager;
import com.rentevo.circle.utils.GvUtils;
import com.rentevo.gl2.GL2JNIView;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.RentevoGiftListener;
import com.rentevo.nexus2.ui.NeoUIControllerView;
import com.rentevo.nexus2.ui.NexusSound;
import com.rentevo.nexus2.ui.UIEditText;

import java.util.AbstractQueue;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedActivity extends Activity implements CircleListener, RentevoGiftListener {

	/**
	 * Fixed volume passed to every BGM and sound call made by this class.
	 */
	protected static final int INT_SOUND_VOLUME = 80;
	public static final int REQUEST_TO_UPDATE = 22229;

	/**
	 * Static, so any code can read it; it becomes true after super.onPause and false after
	 * super.onResume.
	 */
	public static boolean mPause = false;

	public static NeoUIControllerView  uiViewControll = null;
	
	protected GL2JNIView		myView 				= null;
	protected UIEditText		uiEditText			= null; 
	/**
	 * Created when the class is initialized, so it posts to the looper of that thread; every UI
	 * runnable in this class goes through it.
	 */
	protected static Handler	handler				= new Handler();
	
	/**
	 * Maps network error codes -1 to -7 and -15000 to localized text. It is filled in onCreate and
	 * read by showNetworkMessage(int).
	 */
	protected static Map<Integer, String> netMsgMap = new HashMap<Integer, String>(10);
	/**
	 * Price maps are keyed by the decimal text of a number: showReconfirmDialog looks up 300 as
	 * "300".
	 */
	protected static Map<String, String> priceToGoldMap = new HashMap<String, String>(10);
	protected static Map<String, String> priceToDollaMap = new HashMap<String, String>(10);
	protected static Map<String, String> itemCodeToPriceMap = new HashMap<String, String>(10);
	protected static Map<String, String> priceToItemCodeMap = new HashMap<String, String>(10);
	protected static Map<String, Integer> priceToGoldIntMap = new HashMap<String, Integer>(10);
	protected static BladeSound sound				= new BladeSound();
	/**
	 * Static context used for every toast, dialog and resource lookup here, so it must be set
	 * before any of them run.
	 */
	public static CartoonWarsBladeLauncher			myActivity			= null;
	
	protected boolean 			bExit				= false;
	protected String 			apkFilePath			= null;
	protected String			version				= null;
	protected long				backKeyDownTime		= System.currentTimeMillis();

	protected ProgressBar		loadingBar 			= null;
	protected TextView			loadingBarSmall 	= null;
	public TextView				txtVersion			= null;
	
	/**
	 * Starts true and is set to false when the user confirms a purchase in either reconfirm
	 * dialog.
	 */
	protected static AtomicBoolean bBackKeyEffect = new AtomicBoolean(true);
	
	private AssetManager mgr;
	
	public static AtomicBoolean bPrepaid = new AtomicBoolean(false);
	/**
	 * Holds the item code of the purchase last confirmed in a reconfirm dialog. It stays null
	 * until one is confirmed, or when the price has no item code.
	 */
	public static String pID = null;
	public static int pIdIndex = -1;
	public static String pName = null;
	
	// proessbar.....
	ProgressDialog	mProgressDialog;
	/**
	 * Runs the download UI: 0 and 1 dismiss, 2 creates a horizontal dialog titled from obj, 3 sets
	 * the max from arg1, 4 sets progress from arg1, 5 swaps in a spinner. The no-argument Handler
	 * binds to the looper of the thread that constructs the activity.
	 */
	private final Handler mDownloadHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{

			// Messages are dropped while no launcher activity is registered.
			if(myActivity == null)
				return;
			
			switch (msg.what) {
			case 0:
			// Success (0) and failure (1) fall through to the same dismissal.
			case 1:{
				
				if(mProgressDialog != null)
				{
					mProgressDialog.dismiss();
				}
			}
			break;

			case 2: {
				// Message 2 has to come before 3 and 4, which only act when a dialog already
				// exists.
				mProgressDialog = new ProgressDialog(SharedActivity.this);
				mProgressDialog.setTitle((String)msg.obj);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.show();
			}
			break;

			case 3: {
				if(mProgressDialog != null)
				{
					mProgressDialog.setMax(msg.arg1);
				}
			}
			break;

			case 4: {
				if(mProgressDialog != null)
				{
					mProgressDialog.setProgress(msg.arg1);
				}
			}
			break;
			
			case 5:{
				
				GvUtils.log("Show UnZiping....");
				
				// Replaces the download dialog with a spinner dialog: a dialog keeps the style it
				// was first shown with.
				if(mProgressDialog != null)
					mProgressDialog.dismiss();
				mProgressDialog = new ProgressDialog(SharedActivity.this);
				
				if(mProgressDialog != null)
				{
					mProgressDialog.setTitle("Unziping...");
					mProgressDialog.setMessage("Please wait while unziping...");
					mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setIndeterminate(true);
					mProgressDialog.show();
				}
				
			}
			break;
			}
		}
	};
	
	/**
	 * Each purchase path clears this queue and then adds one entry, so it usually holds a single
	 * item; the concurrent queue allows access from more than one thread.
	 */
	protected AbstractQueue<InAppData>  inAppDataQueue = new ConcurrentLinkedQueue<InAppData>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		  // Hands the asset manager to native code before anything else in onCreate and keeps a
		  // reference in mgr.
		  mgr = getResources().getAssets();
	      JNINatives.nativeLoadAssetMgr(mgr);
		
		// These calls need myActivity to be set already.
		netMsgMap.put(-1, myActivity.getResources().getString(R.string.alert_msg_network_error_1));
		netMsgMap.put(-2, myActivity.getResources().getString(R.string.alert_msg_network_error_2));
		netMsgMap.put(-3, myActivity.getResources().getString(R.string.alert_msg_network_error_3));
		netMsgMap.put(-4, myActivity.getResources().getString(R.string.alert_msg_network_error_4));
		netMsgMap.put(-5, myActivity.getResources().getString(R.string.alert_msg_network_error_5));
		netMsgMap.put(-6, myActivity.getResources().getString(R.string.alert_msg_network_error_6));
		netMsgMap.put(-7, myActivity.getResources().getString(R.string.alert_msg_network_error_7));
		netMsgMap.put(-15000, myActivity.getResources().getString(R.string.alert_msg_network_error_15000));		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		CircleManager.shared().start();
	}

	@Override
	protected void onPause() {
		NexusSound.stopBGMSound();
		
		// The GL view can still be null if it has not been assigned yet.
		if (myView != null)
			myView.onPause();
		
		super.onPause();
		mPause = true;
		CircleManager.shared().pause();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		mPause = false;

		CircleManager.shared().resume();
		
		if(myView != null)
			myView.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		CircleManager.shared().stop();
	}

	@Override
	public void onDestroy() {
		
		// CircleManager is destroyed before super.onDestroy, and killProcess runs last, after the
		// activity has finished its own teardown.
		CircleManager.shared().destroy();
		
		super.onDestroy();
		
		CircleManager.shared().killProcess();
	}
	
	public GL2JNIView getMyView() {
		return myView;
	}

	public void setMyView(GL2JNIView myView) {
		this.myView = myView;
	}

	public boolean isExit() {
		return bExit;
	}

	public String getApkFilePath() {
		return apkFilePath;
	}
	
	public void requestPurchaceIAP(){
		
	}
	
	public void showKeyboard()
	{
		// Posted so the edit text is changed on the handler's thread; uiEditText must be assigned
		// by the time the runnable runs.
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				uiEditText.setPrivateImeOptions("defaultInputmode=english;");
				uiEditText.show();
			}
		});
	}
	
	public void hideKeyboard()
	{
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				uiEditText.hide();
			}
		});
	}

	public void playBGM(int sndID){
		sound.playBGM(sndID, INT_SOUND_VOLUME);
	}

	public void playSound(int sndID, boolean isLoop) {
		sound.playSound(sndID, INT_SOUND_VOLUME,isLoop);
	}
	
	public void stopSound() {
		sound.stopSound();
	}

	public void vibrate(int time){
		sound.vibrate(time);
	}
	
	public void stopBGM() {
		sound.stopBGM();
	}
	
	/**
	 * Returns the shared static map itself, so changes made by a caller are seen by every lookup.
	 */
	public static Map<String, String> getPriceToGoldMap(){
		return priceToGoldMap;
	}

	public void showLoadingDialog(){
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				if(loadingBar != null)
					loadingBar.setVisibility(View.VISIBLE);
			}
		});

	}
	
	public void hideLoadingDialog(){
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				// INVISIBLE hides the bar but keeps its layout space.
				if(loadingBar != null)
					loadingBar.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	public void showLoadingDialogSmall(){
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				if(loadingBarSmall != null)
					loadingBarSmall.setVisibility(View.VISIBLE);
			}
		});
		
	}

	public void hideLoadingDialogSmall(){
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				if(loadingBarSmall != null)
					loadingBarSmall.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * The toast is shown before finish, so it stays visible after the activity closes.
	 */
	public void showToastNExit(final String _msg, final boolean _bExit){
		
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				Toast.makeText(myActivity, _msg, Toast.LENGTH_LONG).show();			
				if(_bExit){
					myActivity.finish();
				}
			}
		});

	}
	
	/**
	 * Codes not in netMsgMap show nothing: -2 shows the error_2 text, 0 shows no message.
	 */
	public void showNetworkMessage(int nMsg){
		if(netMsgMap.containsKey(nMsg))
			showNetworkMessage(netMsgMap.get(nMsg));
	}
	
	public void showNetworkMessage(final String strMsg){
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				// Not cancelable, so the only way to close it is the OK button.
				AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);		
				builder.setMessage(strMsg);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.alert_msg_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();	
					}
				});
				builder.create();
				builder.show();
			}
		});
	}
	
	
	
	/**
	 * Shows a short toast with empty text.
	 */
	public void showDummy() {
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				Toast.makeText(myActivity, "", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Type 0 formats nValue into the gold message and type 1 into the sp message; any other type
	 * shows nothing.
	 */
	public void showAwardRentevoCPIDialog(final int nItemType, final int nValue) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				switch(nItemType) {
				case 0: // vc1.
					Toast.makeText(myActivity, myActivity.getResources().getString(R.string.alert_msg_earn_gold_through_rentevo, nValue), Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(myActivity, myActivity.getResources().getString(R.string.alert_msg_earn_sp_through_rentevo, nValue), Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}
	
	/**
	 * Types 0 and 1 show the same fixed text, and other types show nothing. String.format with no
	 * arguments returns that text unchanged.
	 */
	public void showPlusRewardDialog(final int nItemType, final int nValue) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				switch(nItemType) {
				case 0:
					Toast.makeText(myActivity, String.format("카툰워즈 블레이드 PLUS를 구매해주셔서 감사합니다."), Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(myActivity, String.format("카툰워즈 블레이드 PLUS를 구매해주셔서 감사합니다."), Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}

	/**
	 * Blocks the calling thread until OK is tapped, because the latch is counted down only in the
	 * button handler. It therefore has to be called from a thread other than the handler's. If nSp
	 * is 0 or less, the dialog has no message. An interrupt prints the trace and returns without
	 * waiting further.
	 */
	public void showGiftSpDialog(final int nSp)
	{
		final CountDownLatch countDownLatch = new CountDownLatch(1);

		handler.post(new Runnable()
		{
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
				
				if (nSp > 0)
					builder.setMessage(myActivity.getResources().getString(R.string.alert_msg_gift_sp, nSp));	

				builder.setCancelable(false);
				builder.setPositiveButton(R.string.alert_msg_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						countDownLatch.countDown();
						dialog.dismiss();
					}
				});
				builder.create();
				builder.show();
			}
		});

		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same blocking pattern as showGiftSpDialog, with a gold message shown only when nGold is
	 * greater than 0.
	 */
	public void showGiftDialog(final int nGold)
	{
		final CountDownLatch countDownLatch = new CountDownLatch(1);

		handler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
					AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
					
					if (nGold > 0)
						builder.setMessage(myActivity.getResources().getString(R.string.alert_msg_gift_gold, nGold));
							
					builder.setCancelable(false);
					builder.setPositiveButton(R.string.alert_msg_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							countDownLatch.countDown();
							dialog.dismiss();
						}
					});
					builder.create();
					builder.show();

			}
		});
		
		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Buys with no confirmation: it replaces the queue contents with the new item and passes its
	 * price, amount, name and code straight to native code.
	 */
	public void LGKTBuyReconfirm(int nItemType, int nPriceInx)
	{

		clearInAppData();										
		InAppData inAppData = new InAppData(nItemType, nPriceInx);				
		addInAppData(inAppData);
		
		int nPrice = inAppData.getItemPrice();
		String strItemCode = inAppData.getItemCode();
		String strItemName = inAppData.getItemName();
		int nAmount = inAppData.getItem();
		
		JNINatives.nativeOnBuyAndroid(nItemType, nPrice, nAmount, strItemName, strItemCode);
	}

	/**
	 * The InAppData is queued on the calling thread before the dialog appears, so it stays queued
	 * even if the user cancels. Only the purchase button calls native code.
	 */
	public void showBuyReconfirmDialog(final int nItemType, int nPriceInx)
	{				
		clearInAppData();										
		final InAppData inAppData = new InAppData(nItemType, nPriceInx);				
		addInAppData(inAppData);

		
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				
				String itemNamePurchase = inAppData.getItemName();
				String itemNamePurchaseDollaStr = myActivity.getResources().getString(R.string.alert_msg_purchase_item_for_price, inAppData.getItemDolla());
				String itemNamePurchaseDescriptionStr = myActivity.getResources().getString(R.string.alert_msg_purchase_item_description);
				String itemNameAgain =  inAppData.getItemName();
				
				AlertDialog.Builder builder = new AlertDialog.Builder(CartoonWarsBladeLauncher.getMyActivity());
				// Message layout is "[name]", then a line with the formatted price and "?", then
				// the description text followed by the name again.
				builder.setMessage("[" + itemNamePurchase + "]" + "\n" + itemNamePurchaseDollaStr + "?" + "\n" + itemNamePurchaseDescriptionStr + itemNameAgain);		
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.alert_msg_purchase, new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						bBackKeyEffect.set(false);						
						pID = inAppData.getItemCode();				

						int nPrice = inAppData.getItemPrice();
						String strItemCode = inAppData.getItemCode();
						String strItemName = inAppData.getItemName();
						int nAmount = inAppData.getItem();
						
						JNINatives.nativeOnBuyAndroid(nItemType, nPrice, nAmount, strItemName, strItemCode);
						
						dialog.dismiss();							
					}
				});
				
				builder.setNegativeButton(R.string.alert_msg_cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				builder.create();
				builder.show();
			}
		});
	}
	
	/**
	 * Looks items up by nGold's decimal text, so 300 reads key "300". A missing key appears as the
	 * text "null" in the message. Confirming only sets the back-key flag and pID; it makes no
	 * native call.
	 */
	public void showReconfirmDialog(int nGold) 
	{				
		final StringBuffer sPriceBuffer = new StringBuffer();
		sPriceBuffer.append(nGold);
		
		handler.post(new Runnable()
		{
			@Override
			public void run() {
				
				String itemNamePurchase = CartoonWarsBladeLauncher.getPriceToGoldMap().get(sPriceBuffer.toString());
				String itemNamePurchaseDollaStr = myActivity.getResources().getString(R.string.alert_msg_purchase_item_for_price, priceToDollaMap.get(sPriceBuffer.toString()));
				String itemNamePurchaseDescriptionStr = myActivity.getResources().getString(R.string.alert_msg_purchase_item_description);
				String itemNameAgain = CartoonWarsBladeLauncher.getPriceToGoldMap().get(sPriceBuffer.toString());
				
				AlertDialog.Builder builder = new AlertDialog.Builder(CartoonWarsBladeLauncher.getMyActivity());
				builder.setMessage("[" + itemNamePurchase + "]" + "\n" + itemNamePurchaseDollaStr + "?" + "\n" + itemNamePurchaseDescriptionStr + itemNameAgain);		
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.alert_msg_purchase, new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						bBackKeyEffect.set(false);
						
						// Null when the price has no entry in priceToItemCodeMap.
						pID = priceToItemCodeMap.get(sPriceBuffer.toString());	
						dialog.dismiss();						
					}
				});
				builder.setNegativeButton(R.string.alert_msg_cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});
				
				builder.create();
				builder.show();
			}
		});
	}
	
	
	/**
	 * The first switch picks title, message and button labels; the second decides between a toast
	 * and a dialog. Codes not listed in the first switch get "Warning" for both title and message.
	 * For example, 24 shows the restoration-failure text as a long toast, while 15 shows a dialog
	 * whose OK finishes the activity.
	 */
	public void showAlertDialog(final int nMsg) {
		
		handler.post(new Runnable() {
			@Override
			public void run() {

				String msg = null;
				String title = null;
				// Defaults used when a case sets no button labels of its own.
				String yes = myActivity.getResources().getString(R.string.alert_msg_ok);
				String no = myActivity.getResources().getString(R.string.alert_msg_cancel);

				switch(nMsg) {
				case 15: 
					title = myActivity.getResources().getString(R.string.alert_msg_quit_game); 
					msg = myActivity.getResources().getString(R.string.alert_msg_game_really_quit);
					yes = myActivity.getResources().getString(R.string.alert_msg_quit);
					no = myActivity.getResources().getString(R.string.alert_msg_cancel);
					break;									
				case 20: 
					title = myActivity.getResources().getString(R.string.alert_msg_export_data); 
					msg = myActivity.getResources().getString(R.string.alert_msg_export_data_to_server);
					yes = myActivity.getResources().getString(R.string.alert_msg_export);
					no = myActivity.getResources().getString(R.string.alert_msg_cancel);
					break;									
				case 21: 
					title = myActivity.getResources().getString(R.string.alert_msg_import_data); 
					msg = myActivity.getResources().getString(R.string.alert_msg_import_data_from_server);
					yes = myActivity.getResources().getString(R.string.alert_msg_import);
					no = myActivity.getResources().getString(R.string.alert_msg_cancel);
					break;
				case 22:
					msg = myActivity.getResources().getString(R.string.alert_msg_export_successfully);
					yes = myActivity.getResources().getString(R.string.alert_msg_ok);
					break;									
				case 23:
					msg = myActivity.getResources().getString(R.string.alert_msg_retrieved_successfully);
					yes = myActivity.getResources().getString(R.string.alert_msg_ok);
					break;									
				case 24:
					msg = myActivity.getResources().getString(R.string.alert_msg_restoration_fail);
					yes = myActivity.getResources().getString(R.string.alert_msg_ok);
					break;									
				case 31:
					msg = myActivity.getResources().getString(R.string.alert_msg_return_game);
					yes = myActivity.getResources().getString(R.string.alert_msg_ok);
					break;									
				case 32:
					msg = myActivity.getResources().getString(R.string.alert_msg_there_is_no_gift);
					yes = myActivity.getResources().getString(R.string.alert_msg_ok);
					break;			
				case 33:		
					title = myActivity.getResources().getString(R.string.alert_msg_notice);
					msg = myActivity.getResources().getString(R.string.alert_msg_request_gamevillive);
					yes = myActivity.getResources().getString(R.string.alert_msg_ok);
					no = myActivity.getResources().getString(R.string.alert_msg_cancel);
					break;
				case 34:
					msg = myActivity.getResources().getString(R.string.alert_msg_network_error_3);
					yes = myActivity.getResources().getString(R.string.alert_msg_ok);
					break;				
				case 35:
					msg = myActivity.getResources().getString(R.string.alert_msg_successful_purchase);
					yes = myActivity.getResources().getString(R.string.alert_msg_ok);
					break;									
				default:					
					if (nMsg == 31) {
						title = myActivity.getResources().getString(R.string.alert_msg_return_game);
						msg = myActivity.getResources().getString(R.string.alert_msg_return_game);
					} else {
						title = "Warning";
						msg = "Warning";
					}
					break;
				}

				switch (nMsg) {																		
				case 1:	
				case 2:	
				case 3:	
				case 4:	
				case 5:	
				case 6:		
				case 10:	
				case 16:     
				case 24:	
				case 26:	
				case 27:	
				case 28:	
					// Toasts are long except for code 2, which is short; code 16 then closes the
					// activity.
					Toast.makeText(myActivity, msg, (nMsg != 2) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();	
						
					if (nMsg == 16) {
						myActivity.finish();	
					}
					
					break;

				default:

					AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);

					// Only these codes get a title, so 25 and 30 show "Warning" as their title.
					if (nMsg == 20 || nMsg == 21 || nMsg == 25 || nMsg == 30 || nMsg == 33) {
						// Title
						builder.setTitle(title);
					}
					builder.setIcon(R.drawable.icon);
					builder.setMessage(msg);
					builder.setCancelable(false);
					
					builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Positive actions: 15, 22 and 23 finish the activity; 20 and 21 send
							// the same code to native code; 33 asks for a login. For other codes
							// the button only closes the dialog, since builder buttons dismiss it
							// by default.
							if(nMsg == 15){
								myActivity.finish();
							} 
							else if(nMsg == 20){
								// Export.
								JNINatives.nativeOnEvent(20);
								dialog.dismiss();
							} 
							else if(nMsg == 21){
								// Import.
								JNINatives.nativeOnEvent(21);
								dialog.dismiss();								
							} 
							else if(nMsg == 22){
								// After a successful export, the local save and option files are
								// deleted before the activity closes.
								JNINatives.deleteFile("savecwb.bz");
								JNINatives.deleteFile("optioncwb.bz");	
								myActivity.finish();
							} 
							else if(nMsg == 23){
								// Import.
								myActivity.finish();								
							} 
							else if(nMsg == 33) {
								CartoonWarsBladeLauncher.getMyActivity().reqestRentevoLiveLogin();
							}													
						}
					});

					// Only these codes get a Cancel button. Codes such as 0 or 7 show "Warning"
					// with both OK and Cancel.
					if (nMsg == 0 || nMsg == 7 || nMsg == 8 || nMsg == 9 || nMsg == 11 || nMsg == 13 || nMsg == 15 
							|| nMsg == 20 || nMsg == 21 || nMsg == 25 || nMsg == 29 || nMsg == 30 
							|| nMsg == 33 ) {
						builder.setNegativeButton(no,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
					}

					builder.create();
					builder.show();					

					break;
				}		
			}
		});
	}
		
	/**
	 * The expected order is reportShowProgress, reportStart, a series of reportProgress calls,
	 * then reportUnziping, and finally reportSuccess or reportFailure.
	 */
	public void reportShowProgress(String title) 
	{
		// sent to mDownloadHandler
		mDownloadHandler.sendMessage(Message.obtain(mDownloadHandler, 2, title));
	}

	public void reportStart(int maxSize) 
	{
		// set max size. sent to mDownloadHandler.
		mDownloadHandler.sendMessage(Message.obtain(mDownloadHandler, 3, maxSize, 0));
	}

	public void reportSuccess() 
	{
		mDownloadHandler.sendMessage(Message.obtain(mDownloadHandler, 0));
	}

	public void reportFailure() 
	{
		mDownloadHandler.sendMessage(Message.obtain(mDownloadHandler, 1));
	}

	public void reportProgress(int progress) 
	{
		mDownloadHandler.sendMessage(Message.obtain(mDownloadHandler, 4, progress, 0));
	}
	
	public void reportUnziping() 
	{
		mDownloadHandler.sendMessage(Message.obtain(mDownloadHandler, 5));
	}
	
	/**
	 * Appends without clearing, unlike the purchase paths, so the queue can hold several entries.
	 */
	public void addInAppData(String _itemCode, int _itemType, int _itemPriceInx, int _itemBuySeq)
	{	
		inAppDataQueue.add(new InAppData(_itemCode, _itemType, _itemPriceInx, _itemBuySeq));
	}
	
	public void addInAppData(InAppData inAppData)
	{	
		inAppDataQueue.add(inAppData);
	}
	
	public void clearInAppData()
	{
		inAppDataQueue.clear();
	}
	
	/**
	 * Returns the head without removing it, or null when the queue is empty.
	 */
	public InAppData getInAppData()
	{
		return inAppDataQueue.peek();
	}

	/**
	 * Returns the bytes of the literal text "null", encoded with the platform default charset;
	 * getRentevoLivePW does the same.
	 */
	public byte[] getRentevoLiveID()
	{
		return "null".getBytes();
	}
	
	public byte[] getRentevoLivePW()
	{
		return "null".getBytes();
	}

	/**
	 * Always returns -1 in this class.
	 */
	public int isRentevoLiveLogined()
	{
		return -1;
	}
	
	
	public void reqestRentevoLiveLogin()
	{
		
	}
	
	public void requestRentevoLiveApp()
	{
		
	}

	// 온닉 오퍼월 열기
	public void openRentevoCPIOfferWall() {
		RentevoGift.requestOffer();
	}

	@Override
	public void onGetGiftFailed(String reason) {

	}

	/**
	 * Reads "gift" as a JSON array of objects with "name" and "value". Blank entries and
	 * non-numeric values are skipped. A JSONException stops processing the remaining entries. Two
	 * "vc1" entries produce two awards and two confirmations.
	 */
	@Override
	public void onGetGift(JSONObject rtnjson) {
		try {
			if (rtnjson != null) {
				// A missing "gift" key throws here, before any entry is handled.
				JSONArray gifts = new JSONArray(rtnjson.getString("gift"));										
				// toString(5) indents the logged JSON by five spaces per level.
				GvUtils.log("| onGetGift: " + gifts.toString(5));
				int numberOfGift = gifts.length();
				for (int _i = 0; _i < numberOfGift; _i++) {
					String name = gifts.getJSONObject(_i).getString("name");
					String value = gifts.getJSONObject(_i).getString("value");

					if (name == null || value == null
							|| name.trim().equals("") || value.trim().equals("")) {
						continue;
					}

					String strName = name.toLowerCase().trim();
					String strValue = value.trim();

					try {
						// A value of " 500 " is trimmed to "500" and parses to 500; "5k" throws
						// and the entry is skipped.
						int nValue = Integer.parseInt(strValue);
						int nItemType = -1;

						// Only the name "vc1" (case-insensitive) maps to an award type, and type 0
						// matches the gold toast in showAwardRentevoCPIDialog. Other names are
						// neither awarded nor confirmed.
						if (strName.equals("vc1")) {
							nItemType = 0;
						}

						if (nItemType != -1) {
							JNINatives.nativeRentevoCPIAward(nItemType, nValue);
							// Each awarded entry confirms with the whole response text, not just
							// that entry.
							RentevoGift.confirmRentevoGift(rtnjson.toString());
						}
					} catch (NumberFormatException e) {
						// 숫자가 아닌 값은 무시
						continue;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * These Circle callbacks take no action here.
	 */
	@Override
	public void onCircleGameStart() {

	}

	@Override
	public void onCircleGameResume() {

	}

	@Override
	public void onCircleLogoEnd() {

	}

	@Override
	public void onCircleNewsClickEvent(String news) {

	}
}
