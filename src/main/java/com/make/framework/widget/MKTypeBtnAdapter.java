/*
 * Makes one button per texture in the list, with each button showing that texture as its image.
 */
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * One button per texture, such as the category buttons.
 */
public class MKTypeBtnAdapter extends MKBaseAdapter {
	/**
	 * This field is protected so that subclasses can reach the list. getCount reads its size on
	 * every call.
	 */
	protected ArrayList<Texture2D> texList;

	public MKTypeBtnAdapter(ArrayList<Texture2D> texList) {
		this.texList = texList;
	}

	@Override
	public int getCount() {
		return texList.size();
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// Only a newly made button takes its image from the list; a passed-in button is returned
		// as it is.
		if (convertView == null) {
			convertView = makeItem(Sprite.make(texList.get(position)), position);
		}
		return convertView;
	}
}
