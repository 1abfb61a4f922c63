/* Stand-in for the app store's billing service, which this build can't reach. It answers as a
 * store where nothing was bought: a purchase is not made and a restore finds nothing. Only a
 * test's own call to markOwned marks a pack bought. */
package com.appstore.billing;

import java.util.ArrayList;
import java.util.List;

public class Store {
	private static final Store instance = new Store();
	private final ArrayList<String> owned = new ArrayList<String>();

	public static Store getInstance() {
		return instance;
	}

	public boolean isOwned(String sku) {
		return owned.contains(sku);
	}

	/** Whether the pack is owned after the purchase flow. */
	public boolean purchase(String sku) {
		return owned.contains(sku);
	}

	public List<String> restore() {
		return new ArrayList<String>(owned);
	}

	/** For tests only. */
	public void markOwned(String sku, boolean isOwned) {
		owned.remove(sku);
		if (isOwned) {
			owned.add(sku);
		}
	}
}
