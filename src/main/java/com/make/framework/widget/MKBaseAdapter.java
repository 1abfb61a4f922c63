package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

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

	/** An item button whose click reaches the scroll view's onItemClick. */
	protected Button makeItem(Node normal, int position) {
		return Button.make(normal, null, null, null,
				new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
	}

	public void notifyDataSetChanged() {
		// Before setAdapter there is no view, and nothing happens.
		if (mMKScrollView != null) {
			mMKScrollView.refresh();
		}
	}
}
