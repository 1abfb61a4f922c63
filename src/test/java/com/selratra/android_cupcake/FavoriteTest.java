/*
 * Robolectric tests of the favourites screen. With no favourites the grid is empty. Favourites are
 * created from the eat screen, then opened, mailed, saved and deleted. Each grid entry is counted
 * by its bg_btn_land.png node, and an open favourite is recognised by its delete2 button.
 * Deletions are checked in the favourite folder on disk as well as in the grid.
 */
package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.scene.FavoriteScene;
import com.selratra.android_cupcake.layer.MyHomeScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
	/**
	 * Each favourite in the grid has one bg_btn_land.png node, so this count is the number of
	 * favourites shown.
	 */
	private static int shown(Play play) {
		return Play.find(play.scene(), "bg_btn_land.png").size();
	}

	/**
	 * The delete2 button exists only while a favourite is open in its popup.
	 */
	private static boolean popupShows(Play play) {
		return !Play.find(play.scene(), "ui02_btn_delete2.png").isEmpty();
	}

	@Test
	public void noFavouritesShowAnEmptyGrid() {
		Play play = new Play();
		play.tap(play.one("btn_myfav.png"));
		assertTrue(play.scene() instanceof FavoriteScene);
		assertEquals(0, shown(play));
	}

	@Test
	public void viewSendSaveAndDeleteFavourites() {
		Play play = new Play().toEat();
		play.tap(play.one("ui02_btn_setting.png"));
		play.idle(200);
		// The favourite button at 703,298 is tapped twice, confirming each dialog, which leaves
		// two favourite files.
		play.tap(703, 298);
		play.tapDialogButton(0);
		play.tap(703, 298);
		play.tapDialogButton(0);
		// Back on the eat screen asks, and button 0 goes home.
		play.back();
		play.tapDialogButton(0);
		// Back home, the cross-promotion shows once; it is closed.
		play.idle(800);
		play.tap(400, 240);
		play.idle(300);
		assertTrue(play.scene() instanceof MyHomeScene);
		play.tap(play.one("btn_myfav.png"));
		assertEquals(2, shown(play));

		play.tap(play.one("bg_btn_land.png"));
		assertTrue(popupShows(play));
		// BACK closes the open favourite first.
		play.back();
		assertFalse(popupShows(play));
		assertTrue(play.scene() instanceof FavoriteScene);
		play.tap(play.one("bg_btn_land.png"));
		play.tap(play.one("ui02_btn_email.png"));
		Intent mail = shadowOf(play.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(play.activity.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		play.tap(play.one("ui02_btn_download.png"));
		assertEquals(play.activity.getString(R.string.save_ok), play.dialog().getContent());
		play.tapDialogButton(0);
		play.tap(play.one("ui02_btn_delete2.png"));
		assertEquals(play.activity.getString(R.string.delete_fav_content), play.dialog().getContent());
		// Button 1 cancels the delete, so both files remain.
		play.tapDialogButton(1);
		assertEquals(2, BaseFavoriteLayer.getFavoriteDir(play.activity).listFiles().length);
		play.tap(play.one("ui02_btn_delete2.png"));
		// Confirming deletes one file, closes the popup and leaves one entry in the grid.
		play.tapDialogButton(0);
		assertEquals(1, BaseFavoriteLayer.getFavoriteDir(play.activity).listFiles().length);
		assertFalse(popupShows(play));
		assertEquals(1, shown(play));

		// In edit mode the close icon deletes a favourite the same way.
		assertTrue(Play.find(play.scene(), "ui02_btn_close.png").isEmpty());
		// delete1 turns on edit mode, which adds a close icon to each favourite; confirming its
		// dialog deletes that favourite.
		play.tap(play.one("ui02_btn_delete1.png"));
		play.tap(play.one("ui02_btn_close.png"));
		play.tapDialogButton(0);
		assertEquals(0, shown(play));
		assertEquals(0, BaseFavoriteLayer.getFavoriteDir(play.activity).listFiles().length);

		// Back from the favourites goes home without asking.
		play.back();
		assertTrue(play.scene() instanceof MyHomeScene);
	}
}
