/*
 * Robolectric tests of how pause and resume act on the game. Pausing stops the music and freezes
 * the step, and resuming brings both back unchanged. After a screen-off broadcast, the resume work
 * is skipped until the user is present again. The analytics session starts only on the first
 * resume.
 */
package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.analytics.Analytics;
import com.appstore.billing.Store;
import com.make.framework.app.base.BaseActivity;
import com.selratra.android_cupcake.step.Step2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@Test
	public void pauseAndResumeKeepTheGame() {
		// A player who paid for no ads, so that no resume ad shows.
		Play play = new Play();
		// Pack index 3 is marked as owned before the game starts, so no ad scene comes between the
		// steps.
		Store.getInstance().markOwned(play.activity.getResources().getStringArray(R.array.showPacakgeNames)[3], true);
		play.startGame();
		play.tap(play.one("flavor1.png"));
		play.idle(900);
		float[] flour = Play.center(play.one("toolView_4.png"));
		play.drag(flour[0], flour[1], 600, 240);
		// Pausing stops the shared background music.
		play.controller.pause();
		assertFalse(MainActivity.bgMusic.isPlaying());
		// The game stands still while paused.
		float x = Play.center(play.one("toolView_2.png"))[0];
		play.tap(x, Play.center(play.one("toolView_2.png"))[1]);
		play.idle(1000);
		// After resume the music plays, step 2 remains, the flour already dropped stays gone, and
		// the salt keeps its exact x.
		play.controller.resume();
		assertTrue(MainActivity.bgMusic.isPlaying());
		assertTrue(play.step() instanceof Step2);
		assertTrue(Play.find(play.scene(), "toolView_4.png").isEmpty());
		assertEquals(x, Play.center(play.one("toolView_2.png"))[0], 0);
	}

	@Test
	public void aLockedScreenSkipsTheResumeWork() throws Exception {
		Play play = new Play();
		// initLockScreenReceiver is private, so reflection calls it to register the screen
		// receiver.
		java.lang.reflect.Method init = BaseActivity.class.getDeclaredMethod("initLockScreenReceiver");
		init.setAccessible(true);
		init.invoke(play.activity);
		// After SCREEN_OFF, a resume does not restart the music; after USER_PRESENT, it does.
		play.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		play.idle(10);
		play.controller.pause().resume();
		assertFalse(MainActivity.bgMusic.isPlaying());
		play.activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		play.idle(10);
		play.controller.pause().resume();
		assertTrue(MainActivity.bgMusic.isPlaying());
	}

	@Test
	public void onlyTheFirstResumeStartsTheSession() {
		Play play = new Play();
		assertTrue(Analytics.isSessionRunning());
		// Once the session has been ended, a later resume does not start it again.
		play.activity.endSession();
		play.controller.pause().resume();
		assertFalse(Analytics.isSessionRunning());
	}
}
