package com.rentevo.circle.profile;

import android.os.Bundle;

/**
 * Stand-in for the platform SDK's profile: the game's identity values that the licence activity
 * sets before the check, and the app version.
 */
public class GvProfileData {
	public static final int PUSH_GCM = 1;

	private static String componentName;
	private static int gid;
	private static byte company;
	private static byte sale_cd;
	private static byte serverType;
	private static boolean usingNetworkEncryption;
	private static boolean needToCheckSIM;
	private static String cihEmbers;
	private static boolean useTestServer;
	private static String flurryApiKey;
	private static int pushServiceType;
	private static String gcmSenderIds;
	private static String app_ver = "";

	public static void setComponentName(String name) { componentName = name; }
	public static void setGid(int id) { gid = id; }
	public static void setCompany(byte value) { company = value; }
	public static void setSale_cd(byte value) { sale_cd = value; }
	public static void setServerType(byte value) { serverType = value; }
	public static void setUsingNetworkEncryption(boolean value) { usingNetworkEncryption = value; }
	public static void setNeedToCheckSIM(boolean value) { needToCheckSIM = value; }
	public static void setCihEmbers(String value) { cihEmbers = value; }
	public static void setUseTestServer(boolean value) { useTestServer = value; }
	public static void setFlurryApiKey(String value) { flurryApiKey = value; }
	public static void setPushServiceType(int value) { pushServiceType = value; }
	public static void setGcmSenderIds(String value) { gcmSenderIds = value; }
	public static void setApp_ver(String value) { app_ver = value; }

	public static int getCompany() {
		return company;
	}

	/** The app's versionName, once the game has handed its activity to CircleManager. */
	public static String getApp_ver() {
		return app_ver;
	}

	/** The values as the licence check sends them. */
	public static Bundle makeProfileBundleData() {
		Bundle data = new Bundle();
		data.putString("componentName", componentName);
		data.putInt("gid", gid);
		data.putByte("company", company);
		data.putByte("sale_cd", sale_cd);
		data.putByte("serverType", serverType);
		data.putBoolean("usingNetworkEncryption", usingNetworkEncryption);
		data.putBoolean("needToCheckSIM", needToCheckSIM);
		data.putString("cihEmbers", cihEmbers);
		data.putBoolean("useTestServer", useTestServer);
		data.putString("flurryApiKey", flurryApiKey);
		data.putInt("pushServiceType", pushServiceType);
		data.putString("gcmSenderIds", gcmSenderIds);
		data.putString("app_ver", app_ver);
		return data;
	}
}
