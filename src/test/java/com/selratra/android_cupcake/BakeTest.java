package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selratra.android_cupcake.layer.DecorationLayer;
import com.selratra.android_cupcake.step.Step3;
import com.selratra.android_cupcake.step.Step4;
import com.selratra.android_cupcake.step.Step5;
import com.selratra.android_cupcake.step.Step6;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BakeTest {
	/**
	 * The next button only appears once the step is done.
	 */
	private static boolean nextShows(Play play) {
		return !Play.find(play.scene(), "ui02_btn_next.png").isEmpty();
	}

	@Test
	public void cupsBatterOvenAndTheBakedCupcakes() {
		Play play = new Play().startGame().makeBatter();
		assertTrue(play.step() instanceof Step3);
		// The list scrolls to the locked cups; pressing one opens the shop, and BACK closes it.
		for (int i = 0; i < 3; i++) {
			play.swipe(200, 100, 200, 400);
		}
		play.tap(play.one("icon_cup10.png"));
		assertFalse(Play.find(play.scene(), "shopbk.png").isEmpty());
		play.back();
		assertTrue(Play.find(play.scene(), "shopbk.png").isEmpty());
		assertTrue(play.dialog() == null);
		for (int i = 0; i < 3; i++) {
			play.swipe(200, 400, 200, 100);
		}
		// A cup released outside every slot is taken away.
		play.drag(200, 425, 300, 60);
		assertTrue(Play.find(play.scene(), "icon_cup0.png").size() == 1);
		for (int i = 0; i < 3; i++) {
			// Play.SLOTS holds the slot centres. Cups dragged from y 425 fill the first three, and
			// next shows only when all four are filled.
			play.drag(200, 425, Play.SLOTS[i][0], Play.SLOTS[i][1]);
			assertFalse(nextShows(play));
		}
		play.drag(200, 315, Play.SLOTS[3][0], Play.SLOTS[3][1]);
		assertTrue(nextShows(play));
		// A later drop replaces the held Step4.
		play.drag(200, 205, Play.SLOTS[3][0], Play.SLOTS[3][1]);
		play.tap(play.one("ui02_btn_next.png"));
		assertTrue(play.step() instanceof Step4);
		// The slot now holds the replacing cup (icon_cup2), and icon_cup1 is gone.
		play.one("icon_cup2.png");
		assertTrue(Play.find(play.scene(), "icon_cup1.png").isEmpty());

		// These are the centres of the four cups in Step4. The batter is always dragged from (636,
		// 246).
		float[][] cups = { { 141, 338 }, { 305, 338 }, { 140, 179 }, { 305, 179 } };
		play.drag(636, 246, cups[0][0], cups[0][1]);
		// The same cup fills once; a drop beside the cups fills none.
		play.drag(636, 246, cups[0][0], cups[0][1]);
		play.drag(636, 246, 450, 60);
		// Three drags leave only one mix13.png, so only the first fill counted.
		assertEquals(1, Play.find(play.scene(), "mix13.png").size());
		play.drag(636, 246, cups[1][0], cups[1][1]);
		play.drag(636, 246, cups[2][0], cups[2][1]);
		assertFalse(nextShows(play));
		play.drag(636, 246, cups[3][0], cups[3][1]);
		assertTrue(nextShows(play));
		play.tap(play.one("ui02_btn_next.png"));
		assertTrue(play.step() instanceof Step5);

		// The pan can't move before the oven opens, and stays where it is dropped beside the oven.
		play.drag(700, 200, 250, 250);
		assertEquals(700, play.one("cupcake_pan1.png").getPositionX(), 0);
		// Tapping the oven at (461, 144) opens its door (oven_door1).
		play.tap(461, 144);
		play.one("oven_door1.png");
		play.drag(700, 200, 600, 300);
		assertEquals(600, play.one("cupcake_pan1.png").getPositionX(), 0);
		play.drag(600, 300, 250, 250);
		play.idle(500);
		// The door closes after the drop and reopens once baking ends. The step stays Step5 until
		// about 8 s later.
		play.one("oven_door0.png");
		play.idle(3500);
		play.one("oven_door2.png");
		assertTrue(play.step() instanceof Step5);
		play.idle(8000);
		assertTrue(play.step() instanceof Step6);
		assertEquals(4, Play.find(play.scene(), "cupcake1_1.png").size());

		// Swiping moves to the next page and hides the next button.
		play.drag(400, 240, 200, 240);
		assertFalse(nextShows(play));

		Node cup = play.one("cup21.png");
		// cup21 sits at x 620 before the second swipe and at 400 after it, within 1 px.
		assertEquals(620, Play.center(cup)[0], 1);
		play.drag(400, 240, 200, 240);
		assertEquals(400, Play.center(cup)[0], 1);
		// Tapping the centred cup opens decoration with that cup on the plate.
		play.tap(400, 240);
		assertTrue(play.layer() instanceof DecorationLayer);
		play.one("cup21.png");
		play.one("plate.png");
	}
}
