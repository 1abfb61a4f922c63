/*
 * Builds one button per shop pack, with position i standing for pack i. For each position it shows
 * the disabled image when InAppBilling reports the pack as owned, and the normal image otherwise.
 */
package com.make.framework.widget;

import com.make.framework.app.iap.InAppBilling;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * One button per shop pack; a pack that is bought shows its unavailable ("_u") image.
 */
public class MKShopAdapter extends MKBaseAdapter {
	/**
	 * These are parallel arrays indexed by the same position. disabledPaths needs at least as many
	 * entries as itemPaths, because getCount reads only the length of itemPaths while getView
	 * reads from both arrays.
	 */
	private final String[] itemPaths, disabledPaths;

	public MKShopAdapter(String[] itemPaths, String[] disabledPaths) {
		this.itemPaths = itemPaths;
		this.disabledPaths = disabledPaths;
	}

	@Override
	public int getCount() {
		return itemPaths.length;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// Ownership is checked each time a view is requested, so the chosen image follows the
		// current purchase state.
		String path = InAppBilling.getInstance().isPackOwned(position) ? disabledPaths[position] : itemPaths[position];
		if (convertView == null) {
			convertView = makeItem(Sprite.make(Texture2D.make(path)), position);
		} else {
			// A reused button keeps its node, and only its main texture is replaced. The other
			// three texture arguments are passed as null.
			convertView.setTexture(Texture2D.make(path), null, null, null);
		}
		return convertView;
	}
}
