package com.make.framework.widget;

/**
 * A single row or column of items.
 */
public class MKListView extends MKScrollView {
	/**
	 * Vertical unless setHorizontal is called.
	 */
	public MKListView() {
	}
}
