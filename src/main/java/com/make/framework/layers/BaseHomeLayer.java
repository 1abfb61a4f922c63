package com.make.framework.layers;

import android.content.Intent;
import android.net.Uri;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * The home screen: the background and the restore, shop, favourite, more-games and start buttons
 * from spritePath, spriteX and spriteY (slots 0 to 5), after the subclass has set them in
 * makeHomeLayer. It also counts the category icon tasks and reports completeLoad.
 */
public abstract class BaseHomeLayer extends BaseLayer {
	/**
	 * Slot i's button calls SLOT_ACTIONS[i]. Slot 0 has no action and becomes the background
	 * sprite.
	 */
	private static final String[] SLOT_ACTIONS = { null, "onRestoreClicked", "onShopClicked", "onFavoriteClicked",
			"onMoreGamesClicked", "onStartClicked" };
	public static boolean isRestoreClicked;
	protected String[] mCategoriesNames;
	protected int endCount;
	protected Layer uiLayer;
	protected Button startBtn, shopBtn, favBtn;
	protected String[] spritePath;
	protected int[] spriteX, spriteY;
	private int loadedCount;

	public BaseHomeLayer() {
		mCategoriesNames = InAppBilling.getInstance().getCategoryNames();
		// Runs before the subclass's field initialisers. It must fill spritePath, spriteX and
		// spriteY, and set endCount to the number of icon tasks it starts.
		makeHomeLayer();
		uiLayer = new Layer();
		// The buttons stay hidden until uiLayer is shown.
		uiLayer.setVisible(false);
		addChild(uiLayer, 2);
		// spritePath needs six entries, because slots 2, 3 and 5 are read below. A null entry
		// leaves that slot out.
		Button[] buttons = new Button[spritePath.length];
		for (int i = 0; i < spritePath.length; i++) {
			if (spritePath[i] == null) {
				continue;
			}
			Sprite s = Sprite.make(mTextureManagerUtil.createTexture(spritePath[i], null));
			if (SLOT_ACTIONS[i] == null) {
				// Anchored at its bottom-left corner, so spriteX[0], spriteY[0] place that corner.
				// Its z of -1 puts it behind everything.
				s.setAnchor(0, 0);
				s.setPosition(spriteX[i], spriteY[i]);
				addChild(s, -1);
			} else {
				buttons[i] = Button.make(s, null, null, null, this, SLOT_ACTIONS[i]);
				buttons[i].setPosition(spriteX[i], spriteY[i]);
				uiLayer.addChild(buttons[i]);
			}
		}
		shopBtn = buttons[2];
		favBtn = buttons[3];
		// A button field is null when its slot's path is null.
		startBtn = buttons[5];
	}

	public abstract void makeHomeLayer();

	public abstract void onStartClicked();

	public abstract void onShopClicked();

	public abstract void onFavoriteClicked();

	public void onRestoreClicked() {
		((BaseActivity) context).doRestore();
	}

	/** The maker's other games, outside the app; without a network only a notice. */
	public void onMoreGamesClicked() {
		// Without a network only a notice shows, and its OK button calls moreGameRequset(Object)
		// on this layer.
		if (!Utils.checkNetwork(context)) {
			Dialog d = MKDialogFactory.getInstance().createDialog(null, Utils.getString(context, "no_network"));
			MKDialogFactory.getInstance().addOkButton(d,
					new TargetSelector(this, "moreGameRequset(Object)", new Object[] { d }));
			d.show(true);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getString(context, "more_games_link")));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** All category icons are loaded. */
	public abstract void completeLoad();

	/** Loads the item icons of one category off the UI thread and files them under its name. */
	protected class GetIconTexThread implements AsyncTaskFactory.Task, AsyncTaskFactory.Callback {
		private final String categoryName;

		public GetIconTexThread(int index, String categoryName) {
			this.categoryName = categoryName;
		}

		public Object doInBackground() {
			ArrayList<Texture2D> icons = new ArrayList<Texture2D>();
			// One icon for each item in the category's array.
			int count = InAppBilling.getCategory(categoryName).getCount();
			for (int i = 0; i < count; i++) {
				// For example, item 2 of category "cream" loads IMAGE_PATH + "cream/cream2.png",
				// so IMAGE_PATH must end with a separator.
				icons.add(Texture2D.make(BaseApplication.IMAGE_PATH + categoryName + "/" + categoryName + i + ".png"));
			}
			return icons;
		}

		@SuppressWarnings("unchecked")
		public void onComplete(Object result) {
			BaseApplication.type_icons.put(categoryName, (ArrayList<Texture2D>) result);
			// completeLoad runs once, when the endCount-th result arrives, whatever order the
			// categories finish in.
			if (++loadedCount == endCount) {
				completeLoad();
			}
		}
	}
}
