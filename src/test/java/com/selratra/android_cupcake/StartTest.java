package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.make.framework.app.base.BaseApplication;
import com.selratra.android_cupcake.layer.HomeLayer;
import com.selratra.android_cupcake.layer.MyHomeScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsToTheHomeScreen() {
		Play play = new Play();
		System.out.print(play.describe());
		assertTrue(play.scene() instanceof MyHomeScene);
		assertTrue(play.layer() instanceof HomeLayer);
		assertTrue(MainActivity.bgMusic.isPlaying());
		for (String shown : new String[] { "start_bg.jpg", "logo.png", "btn_start.png", "btn_shop.png", "btn_myfav.png",
				"btn_moregames.png", "ui02_btn_settings.png", "plate_home.png" }) {
			play.one(shown);
		}
		// The toggles wait hidden under the settings button, at y=510.
		assertEquals(510, play.one("ui02_btn_music.png").getPositionY(), 0);
		assertEquals(4, BaseApplication.type_icons.size());
		assertEquals(6, BaseApplication.type_icons.get("icing").size());
		// Every image the home screen asks for is there.
		assertEquals(0, ShadowLog.getLogsForTag("WiEngine").size());
		// The start button bobs and the cupcake's frames turn.
		float y = play.one("btn_start.png").getPositionY();
		play.idle(900);
		assertTrue(play.one("btn_start.png").getPositionY() < y);
		assertFalse(Play.find(play.scene(), "cupcake3.png").isEmpty() && Play.find(play.scene(), "cupcake7.png").isEmpty());
	}
}
