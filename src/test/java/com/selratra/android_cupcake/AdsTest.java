/*
 * Robolectric tests of when ads appear. The banner should show only inside the game. A full-screen
 * ad scene (MopubScene) should appear on start, on the way home after a game and on a later
 * resume. No ads should appear for a player marked as owning pack index 3. Each test drives a
 * fresh Play with taps, back presses and idle time. network() switches the shadowed connectivity
 * to make ad loads fail or succeed. Ad state is read from static flags on CupApplication and
 * BaseApplication.
 */
package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appstore.billing.Store;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.scene.GameScene;
import com.selratra.android_cupcake.adslayer.MopubScene;
import com.selratra.android_cupcake.layer.MyHomeScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Sets the shadowed active network to a connected Wi-Fi entry when on is true, and to none
	 * otherwise, so connectivity checks see the chosen state.
	 */
	private static void network(Play play, boolean on) {
		shadowOf(play.activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED)
				: null);
	}

	@Test
	public void theBannerShowsInTheGameOnly() {
		Play play = new Play();
		assertNull(play.banner());
		play.startGame();
		assertNotNull(play.banner());
		assertEquals(80, BaseApplication.AD_HEIGHT);
		// In the game, back asks to restart; button 0 confirms and goes home, where the banner is
		// gone again.
		play.back();
		play.tapDialogButton(0);
		assertNull(play.banner());
	}

	/** Closes the ad that shows and goes back home from the game. */
	private static void closeAdAndGoHome(Play play) {
		// The tap at the screen centre closes the full-screen ad, and the 600 ms idle lets the
		// close finish before back is pressed.
		play.tap(400, 240);
		play.idle(600);
		play.back();
		play.tapDialogButton(0);
	}

	@Test
	public void adsThatFailOrNeverAnswerLetTheGameGoOn() {
		Play play = new Play();
		play.tap(play.one("btn_start.png"));
		// The 600 ms idle lets the ad scene hand over to the game.
		play.idle(600);
		// The network drops as the ad closes, so the next ads fail to load.
		network(play, false);
		closeAdAndGoHome(play);
		// Home after a game shows the cross-promotion once.
		play.idle(100);
		assertTrue(play.scene() instanceof MopubScene);
		play.idle(300);
		play.tap(400, 240);
		play.idle(600);
		assertTrue(play.scene() instanceof MyHomeScene);
		play.tap(play.one("btn_start.png"));
		play.idle(600);
		assertTrue(play.scene() instanceof GameScene);
		// No ad shows over this game, because the ads failed to load while offline.
		assertFalse(CupApplication.IS_SHOW_ADS);

		// With the network back, the cross-promotion loads but isn't shown in time.
		network(play, true);
		play.back();
		play.tapDialogButton(0);
		// At 1850 ms the ad scene is still up, showing three point.png nodes. After 3300 ms more
		// it has given way to home with no tap.
		play.idle(1850);
		assertTrue(play.scene() instanceof MopubScene);
		assertEquals(3, Play.find(play.scene(), "point.png").size());
		play.idle(3300);
		assertTrue(play.scene() instanceof MyHomeScene);
	}

	@Test
	public void everyLaterResumeShowsTheAdUnlessOneShows() {
		Play play = new Play();
		// The first resume opens the ad scene, which goes on to home by itself, with IS_SHOW_ADS
		// left true.
		play.controller.pause().resume();
		play.idle(100);
		assertTrue(play.scene() instanceof MopubScene);
		play.idle(200);
		assertTrue(play.scene() instanceof MyHomeScene);
		assertTrue(CupApplication.IS_SHOW_ADS);
		// While an ad still shows, a resume opens no new ad scene.
		play.controller.pause().resume();
		play.idle(100);
		assertTrue(play.scene() instanceof MyHomeScene);
		// Once the ad is closed, the next resume shows the ad scene again.
		play.tap(400, 240);
		play.idle(600);
		play.controller.pause().resume();
		play.idle(100);
		assertTrue(play.scene() instanceof MopubScene);
	}

	@Test
	public void playersWhoPaidSeeNoAds() {
		Play play = new Play();
		// Once pack index 3 is marked as owned, the resume shows no ad scene and the game shows no
		// banner.
		Store.getInstance().markOwned(play.activity.getResources().getStringArray(R.array.showPacakgeNames)[3], true);
		play.controller.pause().resume();
		play.idle(300);
		assertTrue(play.scene() instanceof MyHomeScene);
		play.tap(play.one("btn_start.png"));
		assertTrue(play.scene() instanceof GameScene);
		assertNull(play.banner());
	}
}
