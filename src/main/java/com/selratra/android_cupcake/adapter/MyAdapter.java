/*
 * Same image-button adapter pattern as ListAdapter, but every click reports its position to the
 * owning scroll view through onItemClick(int), whatever the lock state. Buttons are built once per
 * position from texList. When a lock texture exists, a lock sprite tagged 1 is placed at the
 * button's origin, and each getView call syncs its visibility with mCategory. changeContent
 * recycles the current textures, appends the new ones and swaps the category before notifying.
 */
package com.selratra.android_cupcake.adapter;

import com.make.framework.app.iap.Category;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKBaseAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyAdapter extends MKBaseAdapter {
	public Texture2D lock;
	private final int TAG_LOCK = 1;
	public Category mCategory;
	public ArrayList<Texture2D> texList = new ArrayList<Texture2D>(); // store
																		// all
																		// textures
																		// of
																		// items

	public MyAdapter(ArrayList<Texture2D> texs, Texture2D lock, Category category) {
        super();
        this.texList.addAll(texs);
        this.lock = lock;
        mCategory = category;
    }
	public MyAdapter(ArrayList<Texture2D> texs, Texture2D lock,Texture2D item, Category category) {
		super();
		this.texList.addAll(texs);
		this.lock = lock;
		mCategory = category;
	}

	@Override
	public int getCount() {
		return texList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Button getView(final int position, Button convertView, Node parent) {
		if (convertView == null) {
			Texture2D texture = texList.get(position);
			Sprite s = Sprite.make(texture);

			// mMKScrollView comes from the base adapter; the selector is bound once per button, so
			// the position captured here stays fixed for that button.
			convertView = Button.make(s, null, null, null, new TargetSelector(
					mMKScrollView, "onItemClick(int)", new Object[] { position }));

			if (lock != null) {
				Sprite s_lock = Sprite.make(lock);
				s_lock.setAnchor(0, 0);
				s_lock.setPosition(0, 0);
				s_lock.setTag(TAG_LOCK);
				convertView.addChild(s_lock, TAG_LOCK);
			}

		}
		// Example: with a null lock texture no child has tag 1, so the button is returned exactly
		// as built.
		if (mCategory == null || convertView.getChild(TAG_LOCK) == null) {
			return convertView;
		}
		Node sprite_l = convertView.getChild(TAG_LOCK);
		Sprite lock = Sprite.from_3(sprite_l.getPointer());

		if (!mCategory.isFree(position)) {
			lock.setVisible(true);
		} else {
			lock.setVisible(false);
		}

		return convertView;
	}

	private TextureManagerUtil tmu = TextureManagerUtil.getInstance();

	public void changeContent(ArrayList<Texture2D> texs, Category category) {
		tmu.recycle(texList, false);
		texList.addAll(texs);
		mCategory = category;
		notifyDataSetChanged();
	}

}
