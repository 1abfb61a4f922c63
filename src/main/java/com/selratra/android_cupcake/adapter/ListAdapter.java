/*
 * Turns a list of textures into cup buttons for a scrolling list, with an optional lock overlay on
 * items that are not free. getView builds each Button once. When the "cup" billing category marks
 * the position free, a click calls DragLayer.setCup with the item's sprite; otherwise setCup gets
 * a null sprite. Each getView call then refreshes the overlay's visibility against mCategory.
 * changeContent swaps in a new texture set and category and notifies the base adapter.
 */
package com.selratra.android_cupcake.adapter;

import com.selratra.android_cupcake.DragLayer;
import com.make.framework.app.iap.Category;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKBaseAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class ListAdapter extends MKBaseAdapter {
	public Texture2D lock;
	private final int TAG_LOCK = 1;
	public Category mCategory;
	public ArrayList<Texture2D> texList = new ArrayList<Texture2D>(); // store
																		// all
																		// textures
																		// of
																		// items
	private DragLayer dragLayer;

	public ListAdapter(ArrayList<Texture2D> texs, Texture2D lock,
			Category category, DragLayer dragLayer) {
		super();
		this.dragLayer = dragLayer;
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
			final Sprite cup = Sprite.make(texture);
			if (InAppBilling.getCategory("cup")
					.isFree(position)) {
				// Free items pass the sprite in the fifth Button.make slot. Items that are not
				// free, in the branch below, pass null in the sixth slot, so setCup receives no
				// sprite for them.
				convertView = Button.make(cup, null, null, null, new TargetSelector(dragLayer,
						"setCup(Object,int)", new Object[] { cup, position }),
						null);
			} else {
				convertView = Button.make(cup, null, null, null, null,
						new TargetSelector(dragLayer, "setCup(Object,int)",
								new Object[] { null, position }));
			}
			convertView.setClickScale(1.2f);
			if (lock != null) {
				Sprite s_lock = Sprite.make(lock);
				s_lock.setAnchor(0, 0);
				s_lock.setPosition(0, 0);
				s_lock.setTag(TAG_LOCK);
				convertView.addChild(s_lock, TAG_LOCK);
			}

		}
		// Skips the overlay update when no category is set or the button has no lock child, which
		// is the case when the adapter was built with a null lock texture.
		if (mCategory == null || convertView.getChild(TAG_LOCK) == null) {
			return convertView;
		}
		Node sprite_l = convertView.getChild(TAG_LOCK);
		Sprite lock = Sprite.from_3(sprite_l.getPointer());

		// Example: while mCategory.isFree(3) is false, item 3 shows its lock; once it returns
		// true, the next getView for position 3 hides it.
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
