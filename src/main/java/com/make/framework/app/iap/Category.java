package com.make.framework.app.iap;

/**
 * The items of one category: each item is free, or names the pack that unlocks it.
 */
public class Category {
	public static final String FREE = "free";
	private final String[] items;

	public Category(String[] items) {
		this.items = items;
	}

	public int getCount() {
		return items.length;
	}

	public boolean isFree(int index) {
		// An index out of range counts as locked, not as an error. An item naming a pack becomes
		// free once that pack is owned.
		return index >= 0 && index < items.length
				&& (FREE.equals(items[index]) || InAppBilling.getInstance().isOwned(items[index]));
	}
}
