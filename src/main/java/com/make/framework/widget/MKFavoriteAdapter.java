/*
 * Feeds favourite textures to an MKScrollView. Each item is a background button with the picture
 * fitted inside it and a close button at its corner, which calls owner.onCloseClick with the
 * position.
 */
package com.make.framework.widget;

import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * The saved favourites on their backgrounds, each with a close icon that shows in edit mode.
 */
public class MKFavoriteAdapter extends MKBaseAdapter {
	private static final int TAG_CLOSE = 2;
	private final BaseFavoriteLayer owner;
	private final ArrayList<Texture2D> texs;
	private final String closePath, itemBgPath;

	public MKFavoriteAdapter(BaseFavoriteLayer owner, ArrayList<Texture2D> texs, String closePath, String itemBgPath) {
		this.owner = owner;
		this.texs = texs;
		this.closePath = closePath;
		this.itemBgPath = itemBgPath;
	}

	@Override
	public int getCount() {
		return texs.size();
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// The tag holds the texture's pointer, so a cached button whose position now shows another
		// texture is rebuilt, and its selectors get the new position.
		if (convertView == null || convertView.getTag() != texs.get(position).getPointer()) {
			Sprite bg = Sprite.make(Texture2D.make(itemBgPath));
			convertView = makeItem(bg, position);
			convertView.setTag(texs.get(position).getPointer());
			Sprite picture = DynamicSpriteFactory.getInstance().makeSprite(texs.get(position).getPath());
			picture.setPosition(bg.getWidth() / 2, bg.getHeight() / 2);
			// A 200x200 picture on a 100x150 background gets min(0.5, 0.75) = 0.5; Math.max(1,
			// ...) keeps a zero size from dividing.
			picture.setScale(Math.min(bg.getWidth() / Math.max(1, picture.getWidth()), bg.getHeight() / Math.max(1, picture.getHeight())));
			convertView.addChild(picture);
			Button close = Button.make(Sprite.make(Texture2D.make(closePath)), null, null, null,
					new TargetSelector(owner, "onCloseClick(int)", new Object[] { position }));
			close.setPosition(bg.getWidth(), bg.getHeight());
			close.setTag(TAG_CLOSE);
			convertView.addChild(close, 1);
		}
		// This also runs for reused buttons, so a refresh after edit mode changes updates every
		// close icon.
		convertView.getChild(TAG_CLOSE).setVisible(owner.isEditMode());
		return convertView;
	}
}
