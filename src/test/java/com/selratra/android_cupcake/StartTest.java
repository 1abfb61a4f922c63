package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.make.framework.app.base.BaseApplication;
import com.selratra.android_cupcake.layer.HomeLayer;
import com.selratra.android_cupcake.layer.MyHomeScene;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsToTheHomeScreen() {
		Play play = new Play();
		// Prints the visible tree into the test output.
		System.out.print(play.describe());
		assertTrue(play.scene() instanceof MyHomeScene);
		assertTrue(play.layer() instanceof HomeLayer);
		// The music plays because Play gives every sound source a one-hour length.
		assertTrue(MainActivity.bgMusic.isPlaying());
		for (String shown : new String[] { "start_bg.jpg", "logo.png", "btn_start.png", "btn_shop.png", "btn_myfav.png",
				"btn_moregames.png", "ui02_btn_settings.png", "plate_home.png" }) {
			play.one(shown);
		}
		// The toggles wait hidden under the settings button, at y=510.
		assertEquals(510, play.one("ui02_btn_music.png").getPositionY(), 0);
		// Play's constructor waits for these four icon types, so the count is already final here.
		assertEquals(4, BaseApplication.type_icons.size());
		assertEquals(6, BaseApplication.type_icons.get("icing").size());
		// Every image the home screen asks for is there.
		assertEquals(0, ShadowLog.getLogsForTag("WiEngine").size());
		// The cupcake's frames turn and the start button bobs; how long the icons took to load
		// sets where both stand, so the test looks at change, not at a given frame or height.
		Node cupcake = ((HomeLayer) play.layer()).getChild(3);
		// The frame is read before the idle and compared after it.
		String frame = Play.texture(cupcake).getPath();
		play.idle(900);
		assertTrue(frame.startsWith("images/other/cupcake"));
		assertNotEquals(frame, Play.texture(cupcake).getPath());
		Node start = play.one("btn_start.png");
		float low = start.getPositionY(), high = low;
		// Eight samples 450 ms apart cover 3.6 s, and the button must move more than 10 units in
		// that time.
		for (int i = 0; i < 8; i++) {
			play.idle(450);
			low = Math.min(low, start.getPositionY());
			high = Math.max(high, start.getPositionY());
		}
		assertTrue(high - low > 10);
	}
}
