package com.make.framework.widget;

/**
 * Items in rows of a number of columns.
 */
public class MKGridView extends MKScrollView {
	public MKGridView() {
		// A grid lays out rows from the top, so it is vertical.
		setVertical(true);
	}

	public void setColumn(int c) {
		columns = c;
		layout();
	}

	public void setH_space(float s) {
		hSpace = s;
		layout();
	}
}
