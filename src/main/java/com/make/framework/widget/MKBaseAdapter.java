package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

/**
 * Makes the item Buttons of an MKScrollView.
 */
public abstract class MKBaseAdapter {
	protected MKScrollView mMKScrollView;

	public abstract int getCount();

	public long getItemId(int position) {
		return position;
	}

	/** The button of an item; convertView is its cached button, or null. */
	public abstract Button getView(int position, Button convertView, Node parent);

	public void notifyDataSetChanged() {
		if (mMKScrollView != null) {
			mMKScrollView.refresh();
		}
	}
}
