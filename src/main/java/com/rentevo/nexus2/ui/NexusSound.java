package com.rentevo.nexus2.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.SparseIntArray;

import com.rentevo.cartoonwars.blade.SharedActivity;

/**
 * Music through MediaPlayer and effects through SoundPool, both at the level of setVolume, and
 * vibration. A sound that cannot be loaded is skipped.
 */
public class NexusSound {

	/** Effects are consecutive raw resources starting at this id, as BGM tracks are. */
	private static final int	SFX_RES_BASE	= 2131034112;
	/** Levels run from 0 (silent) to 10 (full). */
	private static final float	MAX_LEVEL		= 10f;

	private static float			mVolume		= 1f;
	private static MediaPlayer		mPlayer		= null;
	private static SoundPool		mSoundPool	= null;
	/** Loaded effects: SoundPool sample id by raw resource id. */
	private static SparseIntArray	mSfxIds		= new SparseIntArray();
	private static int				mStreamId	= 0;

	public static void setVolume(int _level) {
		mVolume = _level / MAX_LEVEL;
	}

	/**
	 * Plays a raw resource as music, in place of the music playing now.
	 */
	public static void playSound(int _resId, boolean _loop) {
		stopBGMSound();
		mPlayer = MediaPlayer.create(SharedActivity.myActivity, _resId);
		if (mPlayer == null)
			return;
		mPlayer.setLooping(_loop);
		mPlayer.setVolume(mVolume, mVolume);
		mPlayer.start();
	}

	/**
	 * An effect plays as soon as it is loaded; the first call loads it.
	 */
	public static void playSFXSound(int _id) {
		int _resId = SFX_RES_BASE + _id;
		int _sampleId = mSfxIds.get(_resId);
		if (_sampleId != 0) {
			mStreamId = getSoundPool().play(_sampleId, mVolume, mVolume, 1, 0, 1f);
		} else {
			mSfxIds.put(_resId, getSoundPool().load(SharedActivity.myActivity, _resId, 1));
		}
	}

	private static SoundPool getSoundPool() {
		if (mSoundPool == null) {
			mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool _pool, int _sampleId, int _status) {
					if (_status == 0)
						mStreamId = _pool.play(_sampleId, mVolume, mVolume, 1, 0, 1f);
				}
			});
		}
		return mSoundPool;
	}

	public static void stopBGMSound() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	public static void stopSfxSound() {
		if (mSoundPool != null)
			mSoundPool.stop(mStreamId);
	}

	public static void stopSound() {
		stopBGMSound();
	}

	public static void stopAllSound() {
		stopSfxSound();
		stopBGMSound();
	}

	public static void Vibrator(int _ms) {
		Vibrator _vibrator = (Vibrator) SharedActivity.myActivity.getSystemService(Context.VIBRATOR_SERVICE);
		_vibrator.vibrate(_ms);
	}

	public static void releaseAll() {
		stopBGMSound();
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
			mSfxIds.clear();
		}
	}
}
