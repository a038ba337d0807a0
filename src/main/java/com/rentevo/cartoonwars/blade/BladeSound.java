/*
 * Forwards background music, sound effect, stop, vibration and release requests to the static
 * NexusSound calls, and keeps no state of its own.
 */
package com.rentevo.cartoonwars.blade;

import com.rentevo.cartoonwars.blade.global.R;
import com.rentevo.nexus2.ui.NexusSound;

public class BladeSound {
	public void playBGM(int sndID, int vol) {
		// A vol of zero stops the music instead of playing it; any non-zero vol sets the same
		// fixed level of 8.
		if (vol == 0) {
			NexusSound.stopBGMSound();
		} else {
			NexusSound.setVolume(8);
			// BGM tracks are consecutive raw resources starting at this id
			int resId = R.raw.bgm_0 + sndID;
			try {
				NexusSound.playSound(resId, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void stopBGM() {
		NexusSound.stopBGMSound();
	}

	public void playSound(int sndID, int vol, boolean isLoop) {
		// Only a zero vol on a looping request stops background music; a zero vol without looping
		// still plays the effect.
		if (vol == 0 && isLoop) {
			NexusSound.stopBGMSound();
		} else {
			NexusSound.setVolume(8);
			try {
				NexusSound.playSFXSound(sndID);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public void stopSound() {

		NexusSound.stopSfxSound();
		NexusSound.stopSound();
	}

	public void vibrate(int time) {
		NexusSound.Vibrator(time);
	}

	public void release() {
		NexusSound.releaseAll();
	}
}
