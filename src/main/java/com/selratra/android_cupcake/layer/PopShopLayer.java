/*
 * Builds the shop popup on top of the inherited shop list. The full-screen backdrop sits at z 0
 * and the panel bgSprite sits above it, dropping 100 units with a bounce. The close sprite, the
 * restore button and the re-parented shopList all hang off the panel, so they move with it. A
 * touch-up on the close sprite calls the home layer's onBack and then the registered callback.
 * mydestroy also fires that callback before recycling the textures gathered in cacheList.
 * restoreButtonClick shows a dialog when the network check fails and otherwise asks InAppBilling
 * to restore.
 */
package com.selratra.android_cupcake.layer;

import android.view.MotionEvent;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.R;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseShopLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.make.framework.widget.MKShopAdapter;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.ease.EaseBounceIn;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * Shop popup for the game: a background, a close sprite, a restore button and the inherited shop
 * list. Every texture it loads goes into cacheList, so mydestroy can recycle them together.
 */
public class PopShopLayer extends BaseShopLayer implements
		OnMKSpriteTouchListener {

	/**
	 * Set through setCallback by whoever opened the popup; Step1 uses it to refresh its list and
	 * re-enable it. btnClick is called both from a close touch and from mydestroy.
	 */
	public static interface CloseBtnClick {
		public void btnClick();
	}

	private CloseBtnClick callback;
	public Button restoreButton;
	private BaseLayer homelayer;
	/** 缓存用的List */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	/**
	 * Copied from CupApplication.uiPath in initPopLayer and used as the prefix of every texture
	 * path here.
	 */
	private String uiPath;
	/** 最底层的背景图 */
	public MKSprite bgSprite;
	/** 最背后的背景图 */
	public MKSprite maxBgSprite;
	/** 返回键 */
	public MKSprite closeSprite;

	/**
	 * Tags read by onClickUpSprite: only CLOSETAG triggers an action, and a touch on the backdrop
	 * (BGTAG) falls to the default branch.
	 */
	public static final int CLOSETAG = 100;
	public static final int BGTAG = 200;

	// 恢复按钮有没被按下过
	private boolean isRestoreClicked = false;

	/**
	 * The children are built before touch is switched on, so no touch can reach a half-built
	 * popup.
	 */
	public PopShopLayer(BaseLayer homelayer) {
		this.homelayer = homelayer;
		initPopLayer();
		setTouchEnabled(true);
		setEnabled(true);
	}

	private void initPopLayer() {
		// labelOk is the label for the single OK button in the no-network dialog of
		// restoreButtonClick.
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40f);
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no),
				40f);
		uiPath = CupApplication.uiPath;
		// uriId and itemDisable are parallel: index i holds pack i's normal image and its "_u"
		// image, and MKShopAdapter receives both.
		String uriId[] = { uiPath + "ui04_pack0.png",
				uiPath + "ui04_pack1.png", uiPath + "ui04_pack2.png",
				uiPath + "ui04_pack3.png", };
		String itemDisable[] = { uiPath + "ui04_pack0_u.png",
				uiPath + "ui04_pack1_u.png", uiPath + "ui04_pack2_u.png",
				uiPath + "ui04_pack3_u.png", };
		// 最底层的背景图
		bgSprite = new MKSprite(mTextureManagerUtil.createTexture(uiPath
				+ "shopbk.png", cacheList));
		// The panel starts at y 340, and the MoveBy below shifts it by -100 over one second, so it
		// comes to rest at y 240.
		bgSprite.setPosition(400, 340);
		addChild(bgSprite, 1);
		maxBgSprite = new MKSprite(mTextureManagerUtil.createTexture(uiPath
				+ "shopbg.png", cacheList));
		// Anchored at its corner at (0, 0), the backdrop covers the layer from the bottom-left,
		// and at z 0 it stays under the panel.
		maxBgSprite.setAnchor(0, 0);
		maxBgSprite.setPosition(0, 0);
		maxBgSprite.setTag(BGTAG);
		maxBgSprite.setOnMKSpriteTouchListener(this);
		addChild(maxBgSprite, 0);

		IntervalAction backgroundMove = (IntervalAction) MoveBy.make(1, 0, -100).autoRelease();
		EaseBounceIn background_dx = EaseBounceIn.make(backgroundMove);
		bgSprite.runAction(background_dx);

		// 返回按钮放置的位置
		closeSprite = new MKSprite(mTextureManagerUtil.createTexture(uiPath
				+ "ui02_btn_close.png", cacheList));
		// The position is relative to bgSprite because the close sprite is the panel's child, so
		// it follows the bounce.
		closeSprite.setPosition(580, 415);
		closeSprite.setTag(CLOSETAG);
		closeSprite.setOnMKSpriteTouchListener(this);
		bgSprite.addChild(closeSprite);
		// 恢复按钮的放置
		Sprite restoreSprite = Sprite.make(mTextureManagerUtil.createTexture(uiPath
				+ "ui02_btn_restore.png", cacheList));

		// The button calls the method named by the string on this target, so renaming
		// restoreButtonClick means changing this string too.
		restoreButton = Button.make(restoreSprite, null, null, null, this,
				"restoreButtonClick");

		restoreButton.setPosition(300, 55);
		bgSprite.addChild(restoreButton);

		// Detaches the inherited shopList without cleanup so it can be resized and re-added under
		// the panel below.
		removeChild(shopList, false);
		shopList.setPosition(300, 396);
		shopList.setSize(515, 310);
		shopAdapter = new MKShopAdapter(uriId, itemDisable);
		shopList.setSpace(-5);
		shopList.setAdapter(shopAdapter);
		bgSprite.addChild(shopList);
	}

	/**
	 * The list is refreshed only after the base class has handled the purchase.
	 */
	public void IAB_Succeeded() {
		super.IAB_Succeeded();
		if (shopAdapter != null)
			shopAdapter.notifyDataSetChanged();

	}

	public void setCallback(CloseBtnClick callback) {
		this.callback = callback;
	}

	public void restoreButtonClick() {

		// Without a network, an OK-only dialog is shown and the method returns before any billing
		// call.
		if (!Utils.checkNetwork(context)) {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.str_networkclose));
			d.addButton(btnOk, labelOk, null);
			d.show(true);
			return;
		}

		// The local flag is set and cleared within this single call, while
		// BaseHomeLayer.isRestoreClicked keeps the true value.
		if (!isRestoreClicked) {
			isRestoreClicked = true;
			BaseHomeLayer.isRestoreClicked = isRestoreClicked;
			InAppBilling.getInstance().restore(false);
			isRestoreClicked = false;
		}
	}

	@Override
	public void initNecessaryInfo() {
		// Fills the inherited description and package-name arrays from the Director's context
		// resources.
		packagePurchaseInfo = Director.getInstance().getContext()
				.getResources().getStringArray(R.array.DescribeInfo);
		showPackageNames = Director.getInstance().getContext().getResources()
				.getStringArray(R.array.showPacakgeNames);
	}

	/**
	 * Press and move are ignored; only the touch-up handler acts.
	 */
	@Override
	public void onClickDownSprite(MKSprite mkSprite, int tag, MotionEvent event) {

	}

	@Override
	public void onMoveSprite(MKSprite mkSprite, int tag, int index,
			MotionEvent event) {

	}

	@Override
	public void onClickUpSprite(MKSprite mkSprite, int tag, MotionEvent event) {

		switch (tag) {
		case CLOSETAG:
			homelayer.onBack();
			if (callback != null)
				callback.btnClick();
			break;

		default:
			break;
		}

	}

	/**
	 * Notifies the callback first, then recycles every texture this popup created.
	 */
	public void mydestroy() {
		if (callback != null)
			callback.btnClick();
		mTextureManagerUtil.recycle(cacheList, false);
	}

}
