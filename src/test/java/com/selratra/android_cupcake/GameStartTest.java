/*
 * Robolectric tests of the first two game steps. The startGame helper plays the path for a player
 * who has not bought the no-ads pack: the ad scene, the game, then closing the ad. The tests check
 * that owning pack index 3 skips the ad, that a locked flavour opens the shop while a free one
 * moves to step 2, that ingredients go into the bowl and stirring makes the batter, and that back
 * in the game asks to restart.
 */
package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.appstore.billing.Store;
import com.make.framework.scene.GameScene;
import com.selratra.android_cupcake.adslayer.MopubScene;
import com.selratra.android_cupcake.layer.MyHomeScene;
import com.selratra.android_cupcake.layer.OperateLayr;
import com.selratra.android_cupcake.step.Step1;
import com.selratra.android_cupcake.step.Step2;
import com.selratra.android_cupcake.step.Step3;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	/** Starts a game for a player who has bought no ads: the ad scene first, then the game. */
	private static Play startGame() {
		Play play = new Play();
		play.tap(play.one("btn_start.png"));
		// Without the no-ads pack, start shows the ad scene first; 600 ms later the game is up
		// beneath it.
		assertTrue(play.scene() instanceof MopubScene);
		play.idle(600);
		assertTrue(play.scene() instanceof GameScene);
		assertTrue(play.layer() instanceof OperateLayr);
		// The ad shows over the game until the player closes it.
		assertTrue(CupApplication.IS_SHOW_ADS);
		// The tap at the centre closes the ad over the game, which clears IS_SHOW_ADS.
		play.tap(400, 240);
		play.idle(600);
		assertFalse(CupApplication.IS_SHOW_ADS);
		return play;
	}

	@Test
	public void startWithoutAdsGoesStraightToTheGame() {
		Play play = new Play();
		// Once pack index 3 is marked as owned, the tap skips the ad scene and goes straight to
		// step 1.
		Store.getInstance().markOwned(play.activity.getResources().getStringArray(R.array.showPacakgeNames)[3], true);
		play.tap(play.one("btn_start.png"));
		assertTrue(play.scene() instanceof GameScene);
		assertTrue(play.step() instanceof Step1);
		play.one("bg_0.jpg");
		// There is no next button until a flavour is picked.
		assertTrue(Play.find(play.scene(), "ui02_btn_next.png").isEmpty());
	}

	@Test
	public void aLockedFlavourOpensTheShopAndAFreeOneStartsMixing() {
		Play play = startGame();
		Node locked = play.one("flavor3.png");
		play.tap(locked);
		assertFalse(Play.find(play.scene(), "shopbk.png").isEmpty());
		// While the shop shows, the flavour button is disabled and takes no taps.
		assertFalse(locked.getParent().isEnabled());
		// The 1100 ms idle lets the shop finish opening before its close button is tapped.
		play.idle(1100);
		play.tap(play.one("ui02_btn_close.png"));
		assertTrue(Play.find(play.scene(), "shopbk.png").isEmpty());
		assertTrue(locked.getParent().isEnabled());
		// A free flavour moves to step 2, which has its own background.
		play.tap(play.one("flavor0.png"));
		assertTrue(play.step() instanceof Step2);
		play.one("bg_1.jpg");
	}

	@Test
	public void ingredientsGoIntoTheBowlAndStirringMakesTheBatter() {
		Play play = startGame();
		play.tap(play.one("flavor1.png"));
		// The 900 ms idle lets the step 2 tools come in.
		play.idle(900);
		// Released outside the bowl, an ingredient goes back to the pan.
		Node salt = play.one("toolView_2.png");
		float[] at = Play.center(salt);
		play.drag(at[0], at[1], 300, 100);
		// The salt returns to its start, within one point.
		assertEquals(at[0], Play.center(salt)[0], 1);
		// Each ingredient dropped at 600,240 on the bowl leaves the scene. The salt dragged away
		// earlier still counts here.
		for (String ingredient : new String[] { "toolView_4.png", "toolView_0.png", "toolView_0_1.png", "toolView_3.png",
				"toolView_5.png", "flavor1_1.png", "toolView_2.png" }) {
			float[] p = Play.center(play.one(ingredient));
			play.drag(p[0], p[1], 600, 240);
			assertTrue(Play.find(play.scene(), ingredient).isEmpty());
		}
		// After the last ingredient, the bowl and the spoon sit at x 400 once the 1000 ms have
		// passed.
		play.idle(1000);
		Node stir = play.one("stir0.png");
		assertEquals(400, stir.getPositionX(), 0);
		assertEquals(400, play.one("bowl0.png").getPositionX(), 0);
		play.down(400, 240);
		// Moves 1 to 17 alternate between x 440 and x 400, and this is not yet enough stirring.
		// The 18th move, to x 420, brings up the next button.
		for (int i = 1; i <= 17; i++) {
			play.move(400 + i % 2 * 40, 300);
		}
		assertTrue(Play.find(play.scene(), "ui02_btn_next.png").isEmpty());
		play.move(420, 300);
		play.up(420, 300);
		play.tap(play.one("ui02_btn_next.png"));
		assertTrue(play.step() instanceof Step3);
	}

	@Test
	public void backInTheGameAsksToRestart() {
		Play play = startGame();
		// Back in the game asks with the restart message. Button 0 closes the dialog and goes
		// home.
		play.back();
		assertEquals(play.activity.getString(R.string.restart_message), play.dialog().getContent());
		play.tapDialogButton(0);
		assertNull(play.dialog());
		assertTrue(play.scene() instanceof MyHomeScene);
	}
}
