/*
 * Single-selection image buttons over two parallel texture lists: texList holds each position's
 * normal image and texList_h its highlighted one. A click goes to btn_click, which restores the
 * previous button, highlights the new one through the scroll view's node cache and forwards the
 * position to onItemClick. click() clears the selection.
 */
package com.selratra.android_cupcake.adapter;

import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyListAdapter extends MKTypeBtnAdapter{
	/**
	 * -1 means no item is highlighted.
	 */
	private int currentPosition = -1;
	private ArrayList<Texture2D> texList_h;
	public MyListAdapter( ArrayList<Texture2D> texList, ArrayList<Texture2D> texList_h) {
        super(texList);
        this.texList_h = texList_h;
    }
	

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		if (convertView == null) {
			Texture2D texture = texList.get(position);
			Sprite s = Sprite.make(texture);
			convertView = Button.make(s, null, null, null, new TargetSelector(this,
					"btn_click(int)", new Object[] { position }));
		}
		return convertView;
	}
	
	public void btn_click(int type){
		// Clicking the item that is already selected does nothing. Example: with 2 selected,
		// clicking 5 resets item 2 to texList[2], shows texList_h[5] on item 5 and reports 5.
		if(currentPosition!=type){
			if(currentPosition!=-1)
				mMKScrollView.nodeCache.get(currentPosition).setTexture(texList.get(currentPosition), null, null, null);
			if(currentPosition == type)
				currentPosition = -1;
			else{
				currentPosition = type;
				mMKScrollView.nodeCache.get(currentPosition).setTexture(texList_h.get(currentPosition), null, null, null);
			}
			mMKScrollView.onItemClick(type);
		}
		
	}
	
	public void click(){
		if(currentPosition!=-1)
			mMKScrollView.nodeCache.get(currentPosition).setTexture(texList.get(currentPosition), null, null, null);
		currentPosition = -1;
	}
	
	public void release(){
		TextureManagerUtil.getInstance().recycle(texList_h, true);
		TextureManagerUtil.getInstance().recycle(texList, true);
	}
}
