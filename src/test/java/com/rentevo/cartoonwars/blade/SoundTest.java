/*
 * Checks that the engine's sound calls drive Android media through Robolectric's MediaPlayer,
 * SoundPool and Vibrator shadows. A create listener catches each MediaPlayer used for background
 * music. Effects are read from NexusSound's private static SoundPool by reflection, and delayed
 * effects are released by advancing the main looper.
 */
package com.rentevo.cartoonwars.blade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;

import com.rentevo.cartoonwars.blade.global.CartoonWarsBladeLauncher;
import com.rentevo.nexus2.ui.NexusSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Music, effects and vibration, as the engine asks for them. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	/**
	 * The raw resource id that index 0 is expected to use, both for playBGM and for playSound.
	 */
	private static final int RAW_BASE = 2131034112;

	@Test
	public void musicEffectsAndVibration() throws Exception {
		CartoonWarsBladeLauncher launcher = Engine.startGame();
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// ShadowMediaPlayer can only emulate a data source that has registered media info; here it
		// is 100 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + launcher.getPackageName() + "/" + RAW_BASE),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		// Every MediaPlayer created from here on is appended, so players.get(0) is the first BGM
		// player and get(1) the second.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

		JNINatives.playBGM(0);
		ShadowMediaPlayer bgm = shadowOf(players.get(0));
		assertEquals(RAW_BASE, bgm.getSourceResId());
		assertTrue(players.get(0).isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, bgm.getState());
		JNINatives.stopBGM();
		// END is the state after release(), not just after stop().
		assertEquals(ShadowMediaPlayer.State.END, bgm.getState());

		JNINatives.playSound(0, false);
		// mSoundPool is private and static, hence the reflection and get(null).
		Field pool = NexusSound.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		ShadowSoundPool effects = shadowOf((SoundPool) pool.get(null));
		// Once the load is reported complete, exactly one playback of this resource is recorded.
		effects.notifyResourceLoaded(RAW_BASE, true);
		assertEquals(1, effects.getResourcePlaybacks(RAW_BASE).size());
		JNINatives.playDelaySound(0, false, 300);
		// The effect delayed by 300 ms has not played yet; advancing the looper 300 ms plays it,
		// making two.
		assertEquals(1, effects.getResourcePlaybacks(RAW_BASE).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(2, effects.getResourcePlaybacks(RAW_BASE).size());

		JNINatives.playBGM(0);
		// stopSound also ends the second BGM player.
		JNINatives.stopSound();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());

		JNINatives.vibrate(120);
		Vibrator vibrator = (Vibrator) launcher.getSystemService(Context.VIBRATOR_SERVICE);
		// The Vibrator shadow reports the last duration asked for, 120 ms.
		assertEquals(120, shadowOf(vibrator).getMilliseconds());
	}
}
