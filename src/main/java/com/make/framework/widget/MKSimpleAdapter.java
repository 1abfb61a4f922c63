/*
 * Builds one button per item of a category. Each button has a background sprite, the item's
 * texture centred on it and shrunk to fit, and a lock sprite above them. The lock is visible only
 * when the category reports that position as not free. changeContent swaps the texture list and
 * the category, and, if a scroll view is already attached, hands this adapter to it again through
 * setAdapter.
 */
package com.make.framework.widget;

import com.make.framework.app.iap.Category;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * Item icons on a background, with a lock over the items that the category doesn't give free.
 */
public class MKSimpleAdapter extends MKBaseAdapter {
	/**
	 * getView uses this tag to find the lock sprite again on a reused button.
	 */
	private static final int TAG_LOCK = 1;
	private ArrayList<Texture2D> texs;
	private final Texture2D lock, itemBg;
	private Category category;

	public MKSimpleAdapter(ArrayList<Texture2D> texs, Texture2D lock, Texture2D itemBg, Category category) {
		this.lock = lock;
		this.itemBg = itemBg;
		changeContent(texs, category);
	}

	/** Shows another category's items. */
	public void changeContent(ArrayList<Texture2D> texs, Category category) {
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.texs = texs == null ? new ArrayList<Texture2D>() : texs;
		this.category = category;
		// During the constructor's call no scroll view is attached yet, so only the fields are
		// set.
		if (mMKScrollView != null) {
			mMKScrollView.setAdapter(this);
		}
	}

	@Override
	public int getCount() {
		return texs.size();
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		if (convertView == null) {
			Sprite bg = Sprite.make(itemBg);
			convertView = makeItem(bg, position);
			Sprite icon = Sprite.make(texs.get(position));
			icon.setPosition(bg.getWidth() / 2, bg.getHeight() / 2);
			// Takes the smaller of the width and height ratios, so the icon fits both ways. For
			// example, a 100x80 background and a 200x100 icon give min(0.5, 0.8) = 0.5.
			// Math.max(1, …) keeps a zero-sized icon from dividing by zero.
			float fit = Math.min(bg.getWidth() / Math.max(1, icon.getWidth()), bg.getHeight() / Math.max(1, icon.getHeight()));
			// Capping at 1 means icons smaller than the background are never enlarged.
			icon.setScale(Math.min(1, fit));
			convertView.addChild(icon);
			Sprite lockSprite = Sprite.make(lock);
			lockSprite.setPosition(bg.getWidth() / 2, bg.getHeight() / 2);
			lockSprite.setTag(TAG_LOCK);
			// With a z order of 1, the lock is drawn above the icon added before it.
			convertView.addChild(lockSprite, 1);
		}
		// This runs for both new and reused buttons, so the lock follows the current category.
		// With no category, the lock stays hidden.
		convertView.getChild(TAG_LOCK).setVisible(category != null && !category.isFree(position));
		return convertView;
	}
}
