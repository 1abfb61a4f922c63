/*
 * Robolectric tests of the decoration screen, reached through Play.toDecoration. Tapping an item
 * sends it onto the cupcake, and the type tabs switch the item list. A locked item opens the shop
 * and disables the reset button until the shop closes. Reset asks first and then clears the
 * decorations. Next leads through the ad scene to the eat screen. Back on this screen asks with
 * the reset message, and confirming goes home.
 */
package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selratra.android_cupcake.adslayer.MopubScene;
import com.selratra.android_cupcake.layer.DecorationLayer;
import com.selratra.android_cupcake.layer.EatLayer;
import com.selratra.android_cupcake.layer.MyHomeScene;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {
	/**
	 * Taps an item, then waits 400 ms so its flight to the cake can finish.
	 */
	private static void put(Play play, String item) {
		play.tap(play.one(item));
		play.idle(400);
	}

	@Test
	public void decorateFromTheBakedCupcakeToTheEatScreen() {
		Play play = new Play().toDecoration();
		assertTrue(play.layer() instanceof DecorationLayer);
		play.one("plate.png");
		play.one("cup01.png");
		play.one("cupcake1_1.png");
		play.one("icing0.png");
		// An icing flies to the cake; the one before stays until it lands, so two at the most.
		put(play, "icing0.png");
		// There are two icing0 nodes: one in the list and one placed on the cake.
		assertEquals(2, Play.find(play.scene(), "icing0.png").size());
		// This tap is not followed by a wait, so icing1 is still flying and the icing0 on the cake
		// remains.
		play.tap(play.one("icing1.png"));
		assertEquals(2, Play.find(play.scene(), "icing0.png").size());
		assertEquals(2, Play.find(play.scene(), "icing1.png").size());
		play.idle(400);
		// Once icing1 lands, the icing0 on the cake is gone. The cake keeps one icing, and the old
		// icing stays only while the new one is in flight.
		assertEquals(1, Play.find(play.scene(), "icing0.png").size());
		assertEquals(2, Play.find(play.scene(), "icing1.png").size());
		play.tap(play.one("ui02_type_0.png"));
		// Switching the tab replaces the item list, which leaves only the icing1 on the cake.
		assertTrue(Play.find(play.scene(), "icing1.png").size() == 1);
		put(play, "fruit0.png");
		Node fruit = Play.find(play.scene(), "fruit0.png").get(0);
		// The fruit lands at x 490, within one point.
		assertEquals(490, Play.center(fruit)[0], 1);
		play.tap(play.one("ui02_type_3.png"));
		put(play, "bk1.png");
		// One bk1 node is in the list and the other is the applied background.
		assertEquals(2, Play.find(play.scene(), "bk1.png").size());

		// A locked item opens the shop, and the next and reset buttons wait until it closes.
		play.tap(play.one("bk3.png"));
		assertFalse(Play.find(play.scene(), "shopbk.png").isEmpty());
		// The button node is the parent of the reset image. It stays disabled while the shop
		// shows, and BACK enables it again.
		assertFalse(play.one("ui02_btn_reset.png").getParent().isEnabled());
		play.back();
		assertTrue(Play.find(play.scene(), "shopbk.png").isEmpty());
		assertTrue(play.one("ui02_btn_reset.png").getParent().isEnabled());

		// Reset keeps the cake alone and the first background.
		play.tap(play.one("ui02_btn_reset.png"));
		// Reset asks with the reset message, and button 0 confirms.
		assertEquals(play.activity.getString(R.string.reset_message), play.dialog().getContent());
		play.tapDialogButton(0);
		assertNull(play.dialog());
		assertTrue(Play.find(play.scene(), "fruit0.png").isEmpty());
		// Only the bk1 in the list is left, and bk.jpg is back as the background.
		assertEquals(1, Play.find(play.scene(), "bk1.png").size());
		play.one("bk.jpg");
		play.one("cupcake1_1.png");

		play.tap(play.one("ui02_type_2.png"));
		put(play, "icing0.png");
		play.tap(play.one("ui02_btn_next.png"));
		// Next goes through the ad scene. The tap closes the ad, and the eat screen follows.
		assertTrue(play.scene() instanceof MopubScene);
		play.idle(600);
		play.tap(400, 240);
		play.idle(300);
		assertTrue(play.layer() instanceof EatLayer);
		// A sum of 2 expects the cake and its single icing to carry over to the eat screen.
		assertEquals(2, Play.find(play.scene(), "icing0.png").size() + Play.find(play.scene(), "cupcake1_1.png").size());
	}

	@Test
	public void backAsksAndGoesHome() {
		Play play = new Play().toDecoration();
		// Back on this screen shows the same reset message as the reset button.
		play.back();
		assertEquals(play.activity.getString(R.string.reset_message), play.dialog().getContent());
		play.tapDialogButton(0);
		assertTrue(play.scene() instanceof MyHomeScene);
	}
}
