/*
 * Connects the native game library to the Android activity. It declares the native entry points
 * and offers static Java helpers that mostly forward to the launcher activity or to singleton
 * managers. A single main-looper Handler is shared for delayed or UI-thread work: sounds, news
 * banners, version text and purchase requests. Saved game data is kept as files in the app's
 * private files directory. loadFile moves any older Base64 copy held in the "gameSave" shared
 * preferences into a file, and then always reads the file.
 */
package com.rentevo.cartoonwars.blade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.cartoonwars.blade.global.IABManager;
import com.rentevo.circle.CircleManager;
import com.rentevo.circle.manager.GvDataManager;
import com.rentevo.circle.news.GvNews;
import com.rentevo.circle.profile.GvProfileData;
import com.rentevo.circle.security.Base64Nexus2;
import com.rentevo.circle.utils.GvUtils;
import com.rentevo.circle.view.GvNewsAddressView;
import com.rentevo.circle.view.GvViewController;
import com.rentevo.gl2.GL2JNIView;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.live.RentevoLive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.Locale;

public class JNINatives {
	
	static{
		// Runs once when the class is initialized, so the library is loaded before any native
		// method declared here can be invoked.
		System.loadLibrary("gameDSO");
	}
	
	/**
	 * Bound to the main looper, so every Runnable posted here runs on the UI thread no matter
	 * which thread called in; posts run in the order they were queued.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	
	public static native void nativeInit();
	public static native void nativeInit(int w, int h);
	public static native void nativeInit(String resDirectory);
	public static native void nativeInit(int w, int h, String resDirectory);
	public static native void nativeLoadAssetMgr(AssetManager assetManager);
	
	public static native void nativeResize(int w, int h);
	public static native void nativeUpdate();
	public static native void nativeSetResDirectory(String res);
	
	public static native void nativeOnAccelerormeter(float x, float y, float z);
	public static native void nativeOnBuyEvent(int eventNum, int param);
	public static native void nativeOnEvent(int eventNum);
	public static native void nativeOnTouch(int action, float x, float y, int p);
	public static native void nativeOnPause();
	public static native void nativeOnResume();
	public static native void nativeOnDestroy();
	
	public static native void nativeOnAndroidResult(boolean success,int itemSequence,int price);
	
	public static native void nativeOnTstoreResult(boolean success,int itemSequence,int price);
	
	public static native void nativeOnBuyAndroid(int itemSeq,int itemPrice,int priceType, String productID,String itemName);
	public static native void nativeTapjoyAward(int amount);
	public static native void nativeRentevoCPIAward(int itemType, int value);
	
	// tstore payment
	public static native void 		nativeConnect();
	public static native void 		nativeOnTstorePreDeposit(int amount, int operation);
	public static native void 		nativeDeposit(int amount, boolean isDone);
	public static native void 		nativeWithdraw(int amount, int itemId);
	public static native void 		nativeWithdraw(int amount);
	public static native String 	NativeGetPublicKey();

	
	/* google in-app billing */
	public static native void nativeGoogleInAppBillingResult(int requestCode, int resultCode,
														String purchaseDataJSON, String signature) ;

	// cletevent
	public static native void nativeHandleCletEvent(int type, int code1, int code2, int code3);
	
	public static native void InitializeJNIGlobalRef();
	
	/**
	 * Returns the ConnectivityManager type constant of the active network when it is connected,
	 * and -1 when there is no active network or it is not connected. For example, a connected
	 * Wi-Fi network yields TYPE_WIFI (1).
	 */
	public static int isNetAvailable() {
		
		boolean result = true;
		ConnectivityManager conn_manager = (ConnectivityManager)CartoonWarsBladeLauncher.getMyActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn_manager.getActiveNetworkInfo();
		
		if (info == null || !info.isConnected())
			result = false;
		
		// Runs on every check, connected or not, before the result is returned.
		CircleManager.shared().doTorchwood();
		
		return result?info.getType():-1; 
	}

	public static void stopSound() {
		CartoonWarsBladeLauncher.getMyActivity().stopSound();
	}
		
	public static void playBGM(final int sndID) {
		CartoonWarsBladeLauncher.getMyActivity().playBGM(sndID);
	}
	
	public static void playSound(final int sndID,final boolean isLoop) {
		CartoonWarsBladeLauncher.getMyActivity().playSound(sndID, isLoop);
	}
	
	/**
	 * nDelay is in milliseconds and the sound starts on the main thread; the activity is looked up
	 * when the Runnable runs, not when it is posted.
	 */
	public static void playDelaySound(final int sndID,final boolean isLoop, final int nDelay) {
		handler.postDelayed(new Runnable() {
			
			public void run() {
				CartoonWarsBladeLauncher.getMyActivity().playSound(sndID, isLoop);
			}
		}, nDelay);
	}
	
	public static void vibrate( final int time ) {
		CartoonWarsBladeLauncher.getMyActivity().vibrate(time);
	}

	public static void stopBGM() {
		CartoonWarsBladeLauncher.getMyActivity().stopBGM();
	}
	
	public static void showAlertDialog(final int nMsg) {
		CartoonWarsBladeLauncher.getMyActivity().showAlertDialog(nMsg);
	}
	public static void showNetworkMessage(final int nMsg) {
		CartoonWarsBladeLauncher.getMyActivity().showNetworkMessage(nMsg);
	}
	/**
	 * The bytes are decoded with the KSC5601 Korean charset before the text goes to the activity.
	 */
	public static void showNetworkMessage(final byte[] msg) {
		String strMsg = null;
		try {
			strMsg = new String(msg, "KSC5601");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		CartoonWarsBladeLauncher.getMyActivity().showNetworkMessage(strMsg);
	}

	public static void showToastNExit(String _msg, boolean _bExit) {
		CartoonWarsBladeLauncher.getMyActivity().showToastNExit(_msg, _bExit);
	}
	
	public static void showBuyReconfirmDialog(int _item, int _value)
	{
		CartoonWarsBladeLauncher.getMyActivity().showBuyReconfirmDialog( _item, _value);
	}
	
	public static void LGKTBuyReconfirm(int _item, int _value)
	{
		CartoonWarsBladeLauncher.getMyActivity().LGKTBuyReconfirm(_item, _value);
	}
	
	public static void showAwardRentevoCPIDialog(int _item, int _value)
	{
		CartoonWarsBladeLauncher.getMyActivity().showAwardRentevoCPIDialog(_item, _value);
	}
	
	public static void showPlusRewardDialog(int _item, int _value)
	{
		CartoonWarsBladeLauncher.getMyActivity().showPlusRewardDialog(_item, _value);
	}
	
	public static int isRentevoLiveLogined() {
		return CartoonWarsBladeLauncher.getMyActivity().isRentevoLiveLogined();
	}
	
	public static void requestRentevoLiveLogin() {
		CartoonWarsBladeLauncher.getMyActivity().reqestRentevoLiveLogin();
	}
	
	public static void showLiveButton(){
		RentevoLive.shared().showLiveButton();
	}
	
	public static void hideLiveButton(){
		RentevoLive.shared().hideLiveButton();
	}
	
	public static void showOfferButton(){
		RentevoGift.showOfferButton();
	}
	
	public static void hideOfferButton(){
		RentevoGift.hideOfferButton();
	}

	public static void openRentevoCPIOfferWall(){
		CartoonWarsBladeLauncher.getMyActivity().openRentevoCPIOfferWall();
	}
	
	private static boolean isOfferwallEnabled(){
		return GiftData.isOfferwallEnabled;
	}
	
	/**
	 * The request is made only once the GL view's init flag is true; calls before that are dropped
	 * rather than queued.
	 */
	public static void requestRentevoGift(){
		if( GL2JNIView.getIsInitGlView().get() )
		{
			RentevoGift.requestRentevoGift();
		}
	}
	
	/**
	 * Every ccgx helper resolves its file name against this app-private directory.
	 */
	public static File	ccgxGetPath() {
		return	CartoonWarsBladeLauncher.getMyActivity().getFilesDir();
	}
	
	/**
	 * Creates the file if it is absent, checks that it is writable, then overwrites it through
	 * openFileOutput in MODE_PRIVATE. Returns the number of bytes written, or 0 on any failure.
	 * openFileOutput rejects names containing a path separator; that exception is caught here and
	 * 0 is returned.
	 */
	public static int	ccgxSaveDataToFile(String strFile, byte[] buf) {
		int			result		= 0;

		File		path		= ccgxGetPath();
		File		newFile		= new File(path.getAbsolutePath(), strFile);

		try {
			if (
					(	newFile.exists()
								|| newFile.createNewFile()
					)
					&& newFile.canWrite()) {
				FileOutputStream os = CartoonWarsBladeLauncher.getMyActivity().openFileOutput(strFile, android.content.Context.MODE_PRIVATE);
				try {
					os.write(buf);
					os.flush();
					// sync() forces the bytes to storage before close, so the data survives a
					// process kill right after this method returns.
					os.getFD().sync();
				} finally {
					os.close();
				}
				// An empty buffer also yields 0, so callers can't tell it apart from a failure.
				result = buf.length;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the whole file, or null when the file is missing, unreadable, only partly read or an
	 * exception occurs. An existing empty file gives an empty array, because read into a
	 * zero-length array returns 0.
	 */
	public static byte[] ccgxLoadDataFromFile(String strFile) {
		byte[] 		buf = null;

		File 		path = ccgxGetPath();
		File 		newFile = new File(path.getAbsolutePath(), strFile);

		if (newFile.exists() && newFile.canRead()) {
			try {
				FileInputStream 	is = new FileInputStream(newFile);
				int 				len = (int) newFile.length();

				buf 				= new byte[len];

				BufferedInputStream in = new BufferedInputStream(is);

				int 				readSize;
				try {
					readSize = in.read(buf);
				} finally {
					in.close();
				}

				// The file is read in a single read call; if it returns fewer bytes than the file
				// length, the partial data is dropped and null is returned.
				if (len != readSize)
					buf = null;
			} catch (Exception e) {
				e.printStackTrace();
				buf = null;
			}
		}
		return buf;
	}
	
	/**
	 * Returns false when the file does not exist; otherwise it returns the result of delete().
	 */
	public static boolean ccgxDeleteFile(String strFile) {
		File 			path = ccgxGetPath();
		File 			newFile = new File(path.getAbsolutePath(), strFile);

		if (!newFile.exists()) {
			return false;
		}

		return newFile.delete();
	}
	
	/**
	 * Despite the name, it returns the byte count after a full read rather than a flag. It returns
	 * 0 for a missing, unreadable, short-read or empty file, so callers can't tell an empty file
	 * from a missing one.
	 */
	public static int	ccgxIsFileExist(String strFile) {
		int			nResult = 0;
		File		path = ccgxGetPath();
		File		newFile = new File(path.getAbsolutePath(), strFile);

		if (newFile.exists() && newFile.canRead()) {
			try {
				FileInputStream is = new FileInputStream(newFile);
				int len = (int) newFile.length();
				byte[] buf = new byte[len];

				BufferedInputStream in = new BufferedInputStream(is);

				int readSize = in.read(buf);
				in.close();

				if (len != readSize) {
					return 0;
				}
				nResult = buf.length;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return nResult;
	}
	
	/**
	 * A preferences entry takes priority and its size is the decoded Base64 length; only when no
	 * entry exists is the file size used.
	 */
	static private int isFileExist(String _name) {
		int			result		= 0;

		SharedPreferences pre = CartoonWarsBladeLauncher.getMyActivity().getSharedPreferences("gameSave", Activity.MODE_PRIVATE);
		String dataString = pre.getString(_name, null);
		if(null != dataString){
			result = Base64Nexus2.decode(dataString).length;
		}
		else{
			result = ccgxIsFileExist(_name);
		}
		return result;
	}
	
	/**
	 * New saves go only to the file, never to the preferences, so the preferences store only
	 * shrinks as loadFile migrates entries.
	 */
	static private int saveFile(String _name, byte[] pData) {
		return ccgxSaveDataToFile(_name, pData);
	}
	
	/**
	 * Worked case: preferences hold a string that decodes to 10 bytes and no file exists. The 10
	 * bytes are written, ccgxIsFileExist returns 10, the entry is removed, and the file is read
	 * back. If the write fails, the size check (0 vs 10) keeps the entry, so the next call tries
	 * again.
	 */
	static private byte[] loadFile(String _name){
		SharedPreferences pre = CartoonWarsBladeLauncher.getMyActivity().getSharedPreferences("gameSave", Activity.MODE_PRIVATE);
		String dataString = pre.getString(_name, null);
		byte[] result;
		if(dataString != null){
			byte[] rtn = Base64Nexus2.decode(dataString);
			//처음 불러온 1회는 파일로 옮기고 sp 에서는 삭제한다.
			if(ccgxIsFileExist(_name) == 0)
				ccgxSaveDataToFile(_name, rtn);

			// If a file already existed with a different length, it is not overwritten, the
			// preferences entry is kept, and the existing file's contents are returned.
			if(ccgxIsFileExist(_name) == rtn.length)
			{
				Editor editor = pre.edit();
				editor.remove(_name);
				editor.commit();
			}
			// The result is always read from the file, even when the preferences held the data, so
			// it is null if no file could be written.
			result = ccgxLoadDataFromFile(_name);
		}
		else{
			result = ccgxLoadDataFromFile(_name);
		}
		return result;
	}
	
	/**
	 * Removes the name from both stores. commit() writes the preferences synchronously, and the
	 * return value (1 or 0) reflects only whether the file was deleted.
	 */
	static int deleteFile(String _name)
	{
		SharedPreferences pre = CartoonWarsBladeLauncher.getMyActivity().getSharedPreferences("gameSave", Activity.MODE_PRIVATE);
		Editor editor = pre.edit();
		editor.remove(_name);
		editor.commit();
		return ccgxDeleteFile(_name)?1:0;
	}
	
	/**
	 * Only 1 means accepted; any other value stores false.
	 */
	static private void setUserAcceptC2dm(int _isAccept) {
		GvDataManager.shared().setUserAcceptC2dm(CartoonWarsBladeLauncher.getMyActivity(), _isAccept==1);
	}
	
	static private int isUserAcceptC2dm() {
		return GvDataManager.shared().isUserAcceptC2dm(CartoonWarsBladeLauncher.getMyActivity())?1:0;
	}
	
	/**
	 * When the utility reports "0" for the phone number, the Android ID bytes are returned
	 * instead. getBytes uses the platform default charset.
	 */
	static private byte[] getPhoneNumber() {
		byte[] result = GvUtils.getPhoneNumber(CartoonWarsBladeLauncher.getMyActivity()).getBytes();
		if(new String(result).equals("0"))
			result = getAndroidID();
		return result;
	}
	
	private static byte[] getOldPhoneNumber() {
		return GvUtils.getOldPhoneNumber(CartoonWarsBladeLauncher.getMyActivity()).getBytes();
	}
	
	static private byte[] getPhoneModel() {
		return GvUtils.getPhoneModel().getBytes();
	}
	static private byte[] getMacAddress() {
		return GvUtils.getMacAddress(CartoonWarsBladeLauncher.getMyActivity()).getBytes();
	}
	static private byte[] getDeviceID() {
		return GvUtils.getDeviceID(CartoonWarsBladeLauncher.getMyActivity()).getBytes();
	}
	static private byte[] getAndroidID() {
		return GvUtils.getAndroidID(CartoonWarsBladeLauncher.getMyActivity()).getBytes();
	}
	static private byte[] getSimSerialNumber() {
		return GvUtils.getSimSerialNumber(CartoonWarsBladeLauncher.getMyActivity()).getBytes();
	}
	static private byte[] getOsVersion() {
		return GvUtils.getOsVersion().getBytes();
	}
	static private int getSDKVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}
	static private byte[] getDeviceType() {
		return "AD Default".getBytes();
	}
	
	/**
	 * Maps the device locale string to a game language code. Korean gives 0, Japanese 2,
	 * Simplified Chinese 3 and Traditional Chinese 4, but the Chinese codes apply only below API
	 * 23 (M); from M on both become 1, like every other locale. For example, "zh_TW" gives 4 on
	 * API 21 and 1 on API 23, and "en_US" or a bare "zh" gives 1.
	 */
	static private int getLanguage() {
		int rtn = 0;
		String str = GvUtils.getLanguage(CartoonWarsBladeLauncher.getMyActivity()).toString();
		if( str.equals(Locale.KOREA.toString()) || str.equals(Locale.KOREAN.toString()) )
		{
			rtn = 0;
		}
		else if( str.equals(Locale.JAPAN.toString()) || str.equals(Locale.JAPANESE.toString()) )
		{
			rtn = 2;
		}
		else if( str.equals(Locale.SIMPLIFIED_CHINESE.toString()) )
		{
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				rtn = 3;
			else
				rtn = 1;
		}
		else if( str.equals(Locale.TRADITIONAL_CHINESE.toString()) )
		{
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				rtn = 4;
			else
				rtn = 1;
		}
		else
		{
			rtn = 1;
		}
		return rtn;
	}
	
	static private byte[] getCarrierName() {
		return GvUtils.getCarrierName(CartoonWarsBladeLauncher.getMyActivity()).getBytes();
	}
	
	static private int getCompany() {
		return GvProfileData.getCompany();
	}
	
	public static void showLoadingDialog()
	{
		CartoonWarsBladeLauncher.getMyActivity().showLoadingDialog();
	};
	
	public static void hideLoadingDialog()
	{
		CartoonWarsBladeLauncher.getMyActivity().hideLoadingDialog();
	};
	
	public static void showLoadingDialogSmall()
	{
		CartoonWarsBladeLauncher.getMyActivity().showLoadingDialogSmall();
	};
	
	public static void hideLoadingDialogSmall()
	{
		CartoonWarsBladeLauncher.getMyActivity().hideLoadingDialogSmall();
	};
	
	private static byte[] getVersion() {
		return GvProfileData.getApp_ver().getBytes();
	}
	
	public static long getTotalMemory()
	{
		return Runtime.getRuntime().totalMemory();
	}
	
	public static long getMaxMemory()
	{
		return Runtime.getRuntime().maxMemory();
	}
	
	public static long getFreeMemory()
	{
		return Runtime.getRuntime().freeMemory();
	}
	
	/**
	 * Heap currently occupied within the space already allocated; it does not count room the
	 * runtime may still grow into up to maxMemory.
	 */
	public static long getUsedMemory()
	{
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); 
	}
	
	/**
	 * The string is parsed as an intent URI and its action is replaced with ACTION_VIEW; a
	 * malformed string is printed and no activity is started.
	 */
	public static void openUrl(String _query)
	{
		Intent urlIntent;
		try {
			urlIntent = Intent.getIntent(_query).setAction(Intent.ACTION_VIEW);
			CartoonWarsBladeLauncher.getMyActivity().startActivity(urlIntent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * A positive delay (milliseconds) defers the banner to the main thread; a delay of 0 or less
	 * shows it directly on the calling thread.
	 */
	public static void showNewsBanner(final int index, int delay){
		System.out.println("############ showNewsBanner : " + index + " ################");
		if(delay>0){
			handler.postDelayed(new Runnable() {
				
				public void run() {
					GvNews.showNewsBanner(index);
				}
			}, delay);
		}else{
			GvNews.showNewsBanner(index);
		}
	}
	
	/**
	 * Looks up the two full-banner views by the IDs the activity keeps. If neither is visible,
	 * alert 15 is shown instead; otherwise a hide is posted for each ID.
	 */
	public static void hideNewsFullBanner(){
		int newsId1 = CartoonWarsBladeLauncher.getMyActivity().getNewsFullBannerID1();
		int newsId2 = CartoonWarsBladeLauncher.getMyActivity().getNewsFullBannerID2();
		
		GvNewsAddressView newsView1 = (GvNewsAddressView)GvViewController.shared().getView(newsId1);
		GvNewsAddressView newsView2 = (GvNewsAddressView)GvViewController.shared().getView(newsId2);

		LayoutParams layoutParams = (LayoutParams) newsView1.getLayoutParams();
		LayoutParams layoutParams1 = (LayoutParams) newsView2.getLayoutParams();
		
		if(newsView1.getVisibility() != View.VISIBLE && newsView2.getVisibility() != View.VISIBLE){
			CartoonWarsBladeLauncher.getMyActivity().showAlertDialog(15);
		}
		else{
			hideNewsBanner(newsId1);
			hideNewsBanner(newsId2);
		}
	}

	/**
	 * Posted rather than called directly, so the hide runs on the main thread after any work
	 * already queued on the handler.
	 */
	public static void hideNewsBanner(final int index){
		handler.post(new Runnable() {
			
			public void run() {
				GvNews.hideNewsBanner(index);
			}
		});
	}

	public static void hideAllNewsBanners(){
		handler.post(new Runnable() {
			
			public void run() {
				GvNews.hideAllNewsBanners();
			}
		});
	}
	
	/**
	 * Does nothing if the activity's txtVersion is null; hideVersionTxt below does the same but
	 * sets INVISIBLE, so the view keeps its layout space.
	 */
	public static void showVersionTxt(){
		handler.post(new Runnable() {
			
			public void run() {
				if(CartoonWarsBladeLauncher.getMyActivity().txtVersion!=null)
					CartoonWarsBladeLauncher.getMyActivity().txtVersion.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public static void hideVersionTxt(){
		handler.post(new Runnable() {
			
			public void run() {
				if(CartoonWarsBladeLauncher.getMyActivity().txtVersion!=null)
					CartoonWarsBladeLauncher.getMyActivity().txtVersion.setVisibility(View.INVISIBLE);
			}
		});
	}

	 public static void showGiftSpDialog(final int nSp) {
	    	
	     CartoonWarsBladeLauncher.getMyActivity().showGiftSpDialog(nSp);
	}
	 public static void showGiftDialog(final int nGold) {
		 CartoonWarsBladeLauncher.getMyActivity().showGiftDialog(nGold);
	}
	 
	/**
	 * The method is synchronized on the class, so concurrent callers post one at a time; the
	 * purchase flow itself starts later on the main thread.
	 */
	private static synchronized void requestIAP(int itemBuySeq) {
		
		final CartoonWarsBladeLauncher _activity = CartoonWarsBladeLauncher.getMyActivity();
	    handler.post(new Runnable() {
			
			public void run() {
				_activity.requestPurchaceIAP();
			}
		});
	}
	
	/**
	 * The item name is decoded with KSC5601, then the purchase is started through IABManager with
	 * the product ID, directly on the calling thread.
	 */
	private static void requestIAP(int _itemSequence, String _productId, byte[] _itemName){
		
		String _name = null;
		try {
			_name = new String(_itemName, "KSC5601");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		IABManager.getInstance().startPurchase(_productId);
		
	}

}
