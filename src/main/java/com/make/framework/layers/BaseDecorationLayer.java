/*
 * Builds the decoration screen in its constructor, once the subclass's initNecessaryInfo has set
 * the paths, positions and eatSpriteContainer. A click on the category list lets the subclass
 * react, hides the grid, and after a delay loads that category's Category and icons into the grid
 * adapter. A grid click is passed to the subclass or opens the shop, depending on whether the item
 * is free. A dialog confirmed with type 2 resets the decoration.
 */
package com.make.framework.layers;

import android.graphics.Bitmap;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.Category;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.widget.MKGridView;
import com.make.framework.widget.MKListView;
import com.make.framework.widget.MKScrollView;
import com.make.framework.widget.MKSimpleAdapter;
import com.make.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * Decorating the cupcake: the category list and the item grid in bottomLayer, the next and reset
 * buttons in topLayer, and eatSpriteContainer that holds the cake and what is put on it.
 */
public abstract class BaseDecorationLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick {
	protected Sprite eatSpriteContainer;
	protected ArrayList<Texture2D> lvItems = new ArrayList<Texture2D>();
	protected String nextPath, resetPath;
	protected int lvX, lvY, nextX, nextY, resetX, resetY;
	protected MKListView mListView;
	protected MKGridView mGridView;
	protected MKSimpleAdapter gvAdapter;
	protected ArrayList<Texture2D> currentTexs;
	protected String[] mCategoriesNames;
	protected Category mCurrentCategory;
	protected String mCurrentCategoryName;
	protected Layer topLayer, bottomLayer;

	public BaseDecorationLayer() {
		// This must run first, because the list, the buttons and the container below read lvX,
		// lvItems, nextPath, resetPath, eatSpriteContainer and the other fields that the subclass
		// fills here.
		initNecessaryInfo();
		mCategoriesNames = InAppBilling.getInstance().getCategoryNames();
		bottomLayer = new Layer();
		// bottomLayer sits at z 1 and topLayer at z 5, so the next and reset buttons are drawn
		// above the list and the grid.
		addChild(bottomLayer, 1);
		topLayer = new Layer();
		addChild(topLayer, 5);
		mListView = new MKListView();
		mListView.setAnchor(0.5f, 1);
		mListView.setPosition(lvX, lvY);
		mListView.setAdapter(new MKTypeBtnAdapter(lvItems));
		mListView.setOnVewItemClick(new MKScrollView.MKOnViewItemClick() {
			public void onItemClick(int position, Button convertView) {
				clickListView(position);
				// For example, a click on position 2 calls clickListView(2) and then shows
				// mCategoriesNames[2] after 0.3 seconds.
				setGridGone(0.3f, position);
			}
		});
		bottomLayer.addChild(mListView);
		mGridView = new MKGridView();
		mGridView.setAnchor(0.5f, 0.5f);
		bottomLayer.addChild(mGridView);
		Button next = Button.make(Sprite.make(Texture2D.make(nextPath)), null, null, null, this, "next");
		next.setPosition(nextX, nextY);
		topLayer.addChild(next);
		// The reset button's action is btn_reset, not reset; reset itself runs only from
		// onDialogOk with type 2.
		Button reset = Button.make(Sprite.make(Texture2D.make(resetPath)), null, null, null, this, "btn_reset");
		reset.setPosition(resetX, resetY);
		topLayer.addChild(reset);
		addChild(eatSpriteContainer, 1);
	}

	public abstract void initNecessaryInfo();

	public abstract void next();

	public abstract void reset();

	public abstract void btn_reset();

	public abstract void gotoShop();

	public abstract void clickListView(int position);

	public abstract void screenShotToNext(Bitmap bmp);

	public abstract void onGridViweItemClick(int position, String categoriesName);

	@Override
	public void onDialogOk(Object dialog, int type) {
		super.onDialogOk(dialog, type);
		// Every dialog type goes to BaseLayer first, and only type 2 also resets the decoration.
		if (type == 2) {
			reset();
		}
	}

	/** Shows the items of a category in the grid. */
	public void setShowGridView(int position, String categoriesName, boolean isShow) {
		// getCategory returns null when the app has no string array under that name, and
		// onItemClick then treats every item as free.
		mCurrentCategory = InAppBilling.getCategory(categoriesName);
		mCurrentCategoryName = categoriesName;
		currentTexs = BaseApplication.type_icons.get(categoriesName);
		// gvAdapter is not created in this class, so a subclass must set it before any category is
		// shown.
		gvAdapter.changeContent(currentTexs, mCurrentCategory);
		mGridView.setVisible(isShow);
	}

	/** Hides the grid for time seconds, then shows the category at position. */
	public void setGridGone(float time, final int position) {
		// Hiding the grid first keeps the old category's items off the screen while the delay
		// runs.
		mGridView.setVisible(false);
		DelayTime delay = DelayTime.make(time);
		delay.setCallback(new Action.Callback() {
			public void onStart(int p) {
			}

			public void onUpdate(int p, float t) {
			}

			public void onStop(int p) {
				// position indexes mCategoriesNames, so the list buttons must be in the order that
				// getCategoryNames returns.
				setShowGridView(position, mCategoriesNames[position], true);
			}
		});
		runAction(delay);
	}

	/** A grid item: a free one is used, a locked one opens the shop. */
	public void onItemClick(int position, Button convertView) {
		// isFree counts an index outside the category as locked. For example, with items {"free",
		// "packA"}, position 0 is always used, while position 1 is used only once packA is owned
		// and otherwise opens the shop.
		if (mCurrentCategory == null || mCurrentCategory.isFree(position)) {
			onGridViweItemClick(position, mCurrentCategoryName);
		} else {
			gotoShop();
		}
	}
}
