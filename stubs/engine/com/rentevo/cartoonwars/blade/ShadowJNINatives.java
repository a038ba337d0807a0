package com.rentevo.cartoonwars.blade;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the native game engine (libgameDSO) under Robolectric. Each native method of
 * JNINatives that is called lands here and is recorded in {@link #calls}, in order, as
 * "name(arg, arg, ...)", until a test clears it. Nothing is drawn or played: the engine is not rebuilt.
 */
@Implements(JNINatives.class)
public class ShadowJNINatives {
	/** Not a key: the engine would hand over the store's public key here. */
	public static final String PUBLIC_KEY = "PLACEHOLDER-PUBLIC-KEY (no engine here)";

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Arguments are joined with String.valueOf, so the float 10f prints as 10.0, booleans print as
	 * true or false and an AssetManager prints by its toString; tests match these exact strings.
	 */
	private static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++)
			call.append(i > 0 ? ", " : "").append(args[i]);
		calls.add(call.append(')').toString());
	}

	@Implementation protected static void nativeInit() { record("nativeInit"); }
	@Implementation protected static void nativeInit(int w, int h) { record("nativeInit", w, h); }
	@Implementation protected static void nativeInit(String resDirectory) { record("nativeInit", resDirectory); }
	@Implementation protected static void nativeInit(int w, int h, String resDirectory) { record("nativeInit", w, h, resDirectory); }
	@Implementation protected static void nativeLoadAssetMgr(AssetManager assetManager) { record("nativeLoadAssetMgr", assetManager); }
	@Implementation protected static void nativeResize(int w, int h) { record("nativeResize", w, h); }
	@Implementation protected static void nativeUpdate() { record("nativeUpdate"); }
	@Implementation protected static void nativeSetResDirectory(String res) { record("nativeSetResDirectory", res); }
	@Implementation protected static void nativeOnAccelerormeter(float x, float y, float z) { record("nativeOnAccelerormeter", x, y, z); }
	@Implementation protected static void nativeOnBuyEvent(int eventNum, int param) { record("nativeOnBuyEvent", eventNum, param); }
	@Implementation protected static void nativeOnEvent(int eventNum) { record("nativeOnEvent", eventNum); }
	@Implementation protected static void nativeOnTouch(int action, float x, float y, int p) { record("nativeOnTouch", action, x, y, p); }
	@Implementation protected static void nativeOnPause() { record("nativeOnPause"); }
	@Implementation protected static void nativeOnResume() { record("nativeOnResume"); }
	@Implementation protected static void nativeOnDestroy() { record("nativeOnDestroy"); }
	@Implementation protected static void nativeOnAndroidResult(boolean success,int itemSequence,int price) { record("nativeOnAndroidResult", success, itemSequence, price); }
	@Implementation protected static void nativeOnTstoreResult(boolean success,int itemSequence,int price) { record("nativeOnTstoreResult", success, itemSequence, price); }
	@Implementation protected static void nativeOnBuyAndroid(int itemSeq,int itemPrice,int priceType, String productID,String itemName) { record("nativeOnBuyAndroid", itemSeq, itemPrice, priceType, productID, itemName); }
	@Implementation protected static void nativeTapjoyAward(int amount) { record("nativeTapjoyAward", amount); }
	@Implementation protected static void nativeRentevoCPIAward(int itemType, int value) { record("nativeRentevoCPIAward", itemType, value); }
	@Implementation protected static void nativeConnect() { record("nativeConnect"); }
	@Implementation protected static void nativeOnTstorePreDeposit(int amount, int operation) { record("nativeOnTstorePreDeposit", amount, operation); }
	@Implementation protected static void nativeDeposit(int amount, boolean isDone) { record("nativeDeposit", amount, isDone); }
	@Implementation protected static void nativeWithdraw(int amount, int itemId) { record("nativeWithdraw", amount, itemId); }
	@Implementation protected static void nativeWithdraw(int amount) { record("nativeWithdraw", amount); }
	/**
	 * Records the call and returns the same placeholder text every time, never a key from an
	 * engine.
	 */
	@Implementation protected static String NativeGetPublicKey() { record("NativeGetPublicKey"); return PUBLIC_KEY; }
	@Implementation protected static void nativeGoogleInAppBillingResult(int requestCode, int resultCode, String purchaseDataJSON, String signature) { record("nativeGoogleInAppBillingResult", requestCode, resultCode, purchaseDataJSON, signature); }
	@Implementation protected static void nativeHandleCletEvent(int type, int code1, int code2, int code3) { record("nativeHandleCletEvent", type, code1, code2, code3); }
	@Implementation protected static void InitializeJNIGlobalRef() { record("InitializeJNIGlobalRef"); }
}
