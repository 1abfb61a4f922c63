/*
 * Robolectric tests of the eat screen, reached through Play.toEat. Tapping the cupcake leaves bite
 * marks. The settings menu slides out the home, favourite, mail and save buttons, which are tapped
 * at fixed screen points. Each action is checked by its dialog text, the files it writes or the
 * intent it starts. One test puts plain files where the output folders should be, to force the
 * failure dialogs.
 */
package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.make.framework.layers.BaseFavoriteLayer;
import com.selratra.android_cupcake.layer.DecorationLayer;
import com.selratra.android_cupcake.layer.EatLayer;
import com.selratra.android_cupcake.layer.MyHomeScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EatTest {
	/**
	 * These are the screen points of the menu buttons once the menu is open. The taps hit these
	 * coordinates, not nodes.
	 */
	private static final float[] HOME = { 603, 398 }, FAV = { 703, 298 }, MAIL = { 703, 213 }, SAVE = { 703, 128 };

	private static void openMenu(Play play) {
		play.tap(play.one("ui02_btn_setting.png"));
		// The 200 ms idle lets the menu finish sliding out.
		play.idle(200);
	}

	@Test
	public void eatSaveShareAndGoBack() {
		Play play = new Play().toEat();
		assertTrue(play.layer() instanceof EatLayer);
		// Bites are taken on the cupcake only.
		play.tap(300, 400);
		assertTrue(Play.find(play.scene(), "eat.png").isEmpty());
		play.tap(508, 220);
		play.tap(510, 400);
		assertEquals(2, Play.find(play.scene(), "eat.png").size());

		openMenu(play);
		// The mail button sits at its open position, which matches MAIL.
		assertEquals(703, play.one("ui02_btn_email.png").getPositionX(), 0);
		assertEquals(213, play.one("ui02_btn_email.png").getPositionY(), 0);
		play.tap(SAVE[0], SAVE[1]);
		assertEquals(play.activity.getString(R.string.save_ok), play.dialog().getContent());
		play.tapDialogButton(0);
		// Saving writes exactly one image into Pictures/Cupcake on the shadowed external storage.
		File[] pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cupcake").listFiles();
		assertEquals(1, pictures.length);
		play.tap(FAV[0], FAV[1]);
		assertEquals(play.activity.getString(R.string.add_favorite_ok), play.dialog().getContent());
		play.tapDialogButton(0);
		assertEquals(1, BaseFavoriteLayer.getFavoriteDir(play.activity).listFiles().length);
		play.tap(MAIL[0], MAIL[1]);
		// Mail starts a chooser. The mail intent is inside its EXTRA_INTENT, with the image
		// attached as EXTRA_STREAM.
		Intent mail = shadowOf(play.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(play.activity.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(play.activity.getString(R.string.email_content), mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM) != null);
		// A second tap on settings closes the menu, and the mail button moves back to y 398.
		openMenu(play);
		assertEquals(398, play.one("ui02_btn_email.png").getPositionY(), 0);

		// The left button returns to decoration, with the cake kept and the bites removed.
		play.tap(play.one("ui02_btn_left.png"));
		assertTrue(play.layer() instanceof DecorationLayer);
		play.one("cupcake1_1.png");
		assertTrue(Play.find(play.scene(), "eat.png").isEmpty());
	}

	@Test
	public void savesThatCantBeWrittenSayTheyFailed() throws Exception {
		Play play = new Play().toEat();
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// A plain file named Cupcake, and another plain file in place of the favourite folder,
		// stop both saves from creating their folders, so each save shows save_failed.
		pictures.mkdirs();
		new File(pictures, "Cupcake").createNewFile();
		BaseFavoriteLayer.getFavoriteDir(play.activity).createNewFile();
		openMenu(play);
		play.tap(SAVE[0], SAVE[1]);
		assertEquals(play.activity.getString(R.string.save_failed), play.dialog().getContent());
		play.tapDialogButton(0);
		play.tap(FAV[0], FAV[1]);
		assertEquals(play.activity.getString(R.string.save_failed), play.dialog().getContent());
		play.tapDialogButton(0);
		assertNull(play.dialog());
	}

	@Test
	public void homeAsksToStartANewOne() {
		Play play = new Play().toEat();
		openMenu(play);
		play.tap(HOME[0], HOME[1]);
		assertEquals(play.activity.getString(R.string.restart_message), play.dialog().getContent());
		// Button 1 cancels. BACK then asks again, and button 0 goes home.
		play.tapDialogButton(1);
		play.back();
		play.tapDialogButton(0);
		assertTrue(play.scene() instanceof MyHomeScene);
	}
}
