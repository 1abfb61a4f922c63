package com.make.framework.app.iap;

import android.content.Context;

import com.appstore.billing.Store;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.layers.BaseShopLayer;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;

import java.util.HashMap;
import java.util.List;

/**
 * The shop's packs and the categories they unlock, read from the app's string arrays: "categories"
 * names the decoration categories, and each category's array says for every item "free" or the
 * pack that unlocks it. Ownership comes from the app store.
 */
public class InAppBilling {
	private static final InAppBilling instance = new InAppBilling();
	private final HashMap<String, Category> categories = new HashMap<String, Category>();
	private Context context;
	private Class<?> arrays;
	/**
	 * Empty arrays rather than null, so isShowADs returns true before init: with no packs, ads
	 * show.
	 */
	private String[] packs = new String[0];
	private String[] categoryNames = new String[0];
	private String publicKey;
	private BaseShopLayer shop;

	public static InAppBilling getInstance() {
		return instance;
	}

	public void init(Context context, Class<?> arrays, String[] packs) {
		this.context = context;
		this.arrays = arrays;
		this.packs = packs;
		// Categories read through an earlier resources class are dropped on every init.
		categories.clear();
		// Null when the resources class has no "categories" field.
		categoryNames = getArray("categories");
	}

	private String[] getArray(String name) {
		try {
			// Reads the static int field of arrays that has the array's name, and uses it as the
			// string-array resource id.
			return context.getResources().getStringArray(arrays.getField(name).getInt(null));
		} catch (NoSuchFieldException e) {
			return null;
		} catch (IllegalAccessException e) {
			// A missing array gives null, but a field that can't be read is a set-up error and
			// throws.
			throw new IllegalStateException(e);
		}
	}

	public void registerPublicKey(String key) {
		publicKey = key;
	}

	/** The decoration categories, in the order of their buttons. */
	public String[] getCategoryNames() {
		return categoryNames;
	}

	/**
	 * Static and synchronized because GetIconTexThread calls it off the UI thread.
	 */
	public static synchronized Category getCategory(String name) {
		Category c = instance.categories.get(name);
		// Before init there is no context, and null comes back. A missing array is not cached, so
		// it is looked up again on every call.
		if (c == null && instance.context != null) {
			String[] items = instance.getArray(name);
			if (items != null) {
				c = new Category(items);
				instance.categories.put(name, c);
			}
		}
		return c;
	}

	public boolean isOwned(String pack) {
		return Store.getInstance().isOwned(pack);
	}

	public boolean isPackOwned(int index) {
		// index must lie within the packs passed to init.
		return isOwned(packs[index]);
	}

	/** Ads show until any pack is bought. */
	public static boolean isShowADs() {
		for (String pack : instance.packs) {
			if (instance.isOwned(pack)) {
				return false;
			}
		}
		return true;
	}

	/** The shop that shows now. */
	public void setShop(BaseShopLayer shop) {
		this.shop = shop;
	}

	/** Buys a pack; the shop hears of a purchase that went through. */
	public void purchase(String pack, String description, BaseShopLayer shop) {
		if (Store.getInstance().purchase(pack)) {
			// The shop passed in is told of the purchase, not the one set by setShop.
			shop.IAB_Succeeded();
		} else {
			showMessage(description, "purchase_failed");
		}
	}

	/** Asks the store for the packs bought before and reports what it found; a shop that asked shows them. */
	public void restore(boolean debug) {
		List<String> owned = Store.getInstance().restore();
		// The shop refreshes only when isRestoreClicked is set and a shop is showing. The flag is
		// cleared every time.
		if (BaseHomeLayer.isRestoreClicked && shop != null) {
			shop.refresh();
		}
		BaseHomeLayer.isRestoreClicked = false;
		showMessage(null, owned.isEmpty() ? "restore_none" : "restore_ok");
	}

	private void showMessage(String title, String name) {
		// The text is looked up by name among the app's strings; the title may be null.
		Dialog d = MKDialogFactory.getInstance().createDialog(title, Utils.getString(context, name));
		MKDialogFactory.getInstance().addOkButton(d, null);
		d.show(true);
	}
}
