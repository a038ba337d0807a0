package com.rentevo.circle;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.rentevo.circle.profile.GvProfileData;

/**
 * Stand-in for the platform SDK's manager. It follows the game's lifecycle, keeping the last call
 * in {@link #state}, and tells the listener when the game starts and resumes. No server is asked.
 */
public class CircleManager {
	private static CircleManager sInstance = null;

	private CircleListener mListener = null;
	/** The last lifecycle call that reached the manager: "start", "pause", "resume", "stop" or "destroy". */
	public String state = null;

	public static CircleManager shared() {
		if (sInstance == null)
			sInstance = new CircleManager();
		return sInstance;
	}

	/** The game hands its activity and listener over once, when it is created. */
	public void initialize(Activity activity, CircleListener listener) {
		mListener = listener;
		try {
			GvProfileData.setApp_ver(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void start() {
		state = "start";
		if (mListener != null)
			mListener.onCircleGameStart();
	}

	public void resume() {
		state = "resume";
		if (mListener != null)
			mListener.onCircleGameResume();
	}

	public void pause() {
		state = "pause";
	}

	public void stop() {
		state = "stop";
	}

	public void destroy() {
		state = "destroy";
		mListener = null;
	}

	/** Ends the game's process through Android, never through System.exit. */
	public void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** The platform's periodic check-in; there is no server to report to here. */
	public void doTorchwood() {
	}
}
