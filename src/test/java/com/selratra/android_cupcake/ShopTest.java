/*
 * Robolectric tests that open the shop from the home screen through Play and check its answers to
 * a purchase, a restore and an owned pack. Each test builds a new Play, whose constructor unmarks
 * every pack Store lists as owned, so a pack marked in one test does not carry into the next. The
 * Store used here reports a purchase as made only for a pack a test marked with markOwned.
 */
package com.selratra.android_cupcake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.appstore.billing.Store;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseHomeLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Opens the shop on a freshly started game.
	 */
	private Play openShop() {
		return openShop(new Play());
	}

	/**
	 * Taking an existing Play lets a test change Store before the shop is built; the 1100 ms idle
	 * lets the shop's images show before one() looks for them.
	 */
	private Play openShop(Play play) {
		play.tap(play.one("btn_shop.png"));
		play.idle(1100);
		return play;
	}

	@Test
	public void buyingWithTheStoreLeavesEverythingLocked() {
		Play play = openShop();
		// one() throws when no visible node shows the image, so this loop asserts that all four
		// pack images are on screen.
		for (int i = 0; i < 4; i++) {
			play.one("ui04_pack" + i + ".png");
		}
		// Store reports the purchase of an unmarked pack as not made, so the failure dialog opens
		// with the pack's description as its title.
		play.tap(play.one("ui04_pack0.png"));
		assertEquals(play.activity.getString(R.string.purchase_failed), play.dialog().getContent());
		assertEquals(play.activity.getResources().getStringArray(R.array.DescribeInfo)[0], play.dialog().getTitle());
		play.tapDialogButton(0);
		assertNull(play.dialog());
		// The failed purchase unlocked nothing: flavour 2 stays free, flavour 3 stays locked and
		// ads still show.
		assertTrue(InAppBilling.getCategory("flavor").isFree(2));
		assertFalse(InAppBilling.getCategory("flavor").isFree(3));
		assertTrue(InAppBilling.isShowADs());
	}

	@Test
	public void restoreNeedsTheNetworkAndFindsNothing() {
		Play play = openShop();
		ConnectivityManager cm = play.activity.getSystemService(ConnectivityManager.class);
		// A null active network makes the device offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		play.tap(play.one("ui02_btn_restore.png"));
		assertEquals(play.activity.getString(R.string.str_networkclose), play.dialog().getContent());
		play.tapDialogButton(0);
		// Back online over Wi-Fi, the restore goes on to ask Store, which has nothing owned.
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED));
		play.tap(play.one("ui02_btn_restore.png"));
		assertEquals(play.activity.getString(R.string.restore_none), play.dialog().getContent());
		assertFalse(BaseHomeLayer.isRestoreClicked);
	}

	@Test
	public void anOwnedPackUnlocksItsItemsAndStopsTheAds() {
		Play play = new Play();
		// Marked before openShop so the shop draws the pack as already bought.
		Store.getInstance().markOwned(play.activity.getResources().getStringArray(R.array.showPacakgeNames)[0], true);
		openShop(play);
		// The owned pack shows its unlocked image while the next pack keeps the plain one.
		play.one("ui04_pack0_u.png");
		play.one("ui04_pack1.png");
		assertTrue(InAppBilling.getCategory("flavor").isFree(6));
		assertFalse(InAppBilling.getCategory("cup").isFree(33));
		assertFalse(InAppBilling.isShowADs());
		// Store reports a purchase of a marked pack as made, so the success message shows.
		play.tap(play.one("ui04_pack0_u.png"));
		assertEquals(play.activity.getString(R.string.purchase_ok), play.dialog().getContent());
	}
}
