/*
 * Robolectric tests of the home screen. Settings slides a panel whose buttons turn the music and
 * sound on and off. The shop opens from its button and from the cupcake, and it blocks the touches
 * beneath it. Favourites open and back returns home. More games needs a network. Back asks to
 * exit, and confirming ends the analytics session and kills the process.
 */
package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.analytics.Analytics;
import com.make.framework.scene.FavoriteScene;
import com.selratra.android_cupcake.layer.FavoriteLayer;
import com.selratra.android_cupcake.layer.MyHomeScene;
import com.selratra.android_cupcake.layer.PopShopLayer;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * The shop is judged to be open while its shopbk.png background is in the scene.
	 */
	private boolean shopShows(Play play) {
		return !Play.find(play.scene(), "shopbk.png").isEmpty();
	}

	@Test
	public void settingsToggleMusicAndSound() {
		Play play = new Play();
		play.tap(play.one("ui02_btn_settings.png"));
		// The 300 ms idle lets the panel slide down. When open, the music button sits at y 390 and
		// the sound button at y 330.
		play.idle(300);
		Node music = play.one("ui02_btn_music.png"), sound = play.one("ui02_btn_soundef.png");
		assertEquals(390, music.getPositionY(), 0);
		assertEquals(330, sound.getPositionY(), 0);
		play.tap(music);
		// Music off stops the shared background player and shows the _off image; a second tap
		// plays it again.
		assertFalse(MainActivity.bgMusic.isPlaying());
		assertTrue(Play.texture(music).getPath().endsWith("ui02_btn_music_off.png"));
		play.tap(music);
		assertTrue(MainActivity.bgMusic.isPlaying());
		play.tap(sound);
		// Sound off sets the app volume to 0, and sound on restores it to 0.8.
		assertEquals(0f, CupApplication.volume, 0);
		assertTrue(Play.texture(sound).getPath().endsWith("ui02_btn_soundef_off.png"));
		play.tap(sound);
		assertEquals(0.8f, CupApplication.volume, 0);
		play.tap(play.one("ui02_btn_settings.png"));
		play.idle(300);
		// A second tap on settings slides the panel back up, to y 510.
		assertEquals(510, music.getPositionY(), 0);
	}

	@Test
	public void shopOpensFromTheButtonAndTheCupcakeAndCloses() {
		Play play = new Play();
		play.tap(play.one("btn_shop.png"));
		// The 1100 ms idle lets the shop popup finish opening.
		play.idle(1100);
		assertTrue(shopShows(play));
		// The popup takes the touches meant for the settings button beneath it.
		play.tap(play.one("ui02_btn_settings.png"));
		play.idle(300);
		assertEquals(510, play.one("ui02_btn_music.png").getPositionY(), 0);
		play.tap(play.one("ui02_btn_close.png"));
		assertFalse(shopShows(play));
		// The point 694,105 is on the home cupcake, which also opens the shop.
		play.tap(694, 105);
		assertTrue(shopShows(play));
		// BACK closes the shop without opening the exit dialog.
		play.back();
		assertFalse(shopShows(play));
		assertNull(play.dialog());
	}

	@Test
	public void favouritesOpenAndBackReturnsHome() {
		Play play = new Play();
		play.tap(play.one("btn_myfav.png"));
		assertTrue(play.scene() instanceof FavoriteScene);
		assertTrue(play.layer() instanceof FavoriteLayer);
		play.back();
		assertTrue(play.scene() instanceof MyHomeScene);
	}

	@Test
	public void moreGamesNeedTheNetwork() {
		Play play = new Play();
		ConnectivityManager cm = (ConnectivityManager) play.activity.getSystemService(ConnectivityManager.class);
		// With no network, more games shows the no_network dialog and starts no activity.
		shadowOf(cm).setActiveNetworkInfo(null);
		play.tap(play.one("btn_moregames.png"));
		assertEquals(play.activity.getString(R.string.no_network), play.dialog().getContent());
		play.tapDialogButton(0);
		assertNull(play.dialog());
		assertNull(shadowOf(play.activity).getNextStartedActivity());
		// With Wi-Fi connected, the tap opens more_games_link as an ACTION_VIEW intent.
		shadowOf(cm).setActiveNetworkInfo(
				org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		play.tap(play.one("btn_moregames.png"));
		Intent intent = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(play.activity.getString(R.string.more_games_link), intent.getDataString());
	}

	@Test
	public void backAsksToExitAndOkEndsTheGame() {
		Play play = new Play();
		play.back();
		assertEquals(play.activity.getString(R.string.exit_message), play.dialog().getContent());
		// While the dialog shows, the buttons beneath get no touch.
		play.tap(play.one("btn_myfav.png"));
		assertTrue(play.scene() instanceof MyHomeScene);
		// Button 1 cancels and keeps the game running.
		play.tapDialogButton(1);
		assertNull(play.dialog());
		play.back();
		assertTrue(Analytics.isSessionRunning());
		// Confirming exit kills the process and ends the analytics session. A version entry is
		// left in the myCustomSharedPrefs preferences.
		play.tapDialogButton(0);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertFalse(Analytics.isSessionRunning());
		assertNotNull(play.activity.getSharedPreferences("myCustomSharedPrefs", 0).getAll().get("version"));
	}
}
