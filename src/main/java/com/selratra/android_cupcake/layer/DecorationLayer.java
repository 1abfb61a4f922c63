/*
 * Builds the cupcake decorating screen: a plate, cup and flavored cake, a vertical list of
 * category buttons and a one-column item grid over a background. Most setup waits for the first
 * resume call, guarded by isFirst, so the sprite and texture fields stay null until then. Picking
 * a grid item either swaps the background texture or flies a new sprite onto the cake; the grid
 * stays disabled until moveEnd re-enables it and adds a particle burst. Items that are not free
 * open a shop popup, whose close callback refreshes the grid. next hands the decorated container
 * and the cup and background textures to an EatLayer, either directly or after an ad, with
 * mopubDone finishing the same hand-off.
 */
package com.selratra.android_cupcake.layer;

import android.graphics.Bitmap;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.selratra.android_cupcake.ParticleFlower;
import com.selratra.android_cupcake.R;
import com.selratra.android_cupcake.ad.MoPubViewManager;
import com.selratra.android_cupcake.adapter.MyListAdapter;
import com.selratra.android_cupcake.adslayer.MopubDoneInterface;
import com.selratra.android_cupcake.adslayer.MopubLoadingLayer;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseDecorationLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class DecorationLayer extends BaseDecorationLayer implements PopShopLayer.CloseBtnClick,MopubDoneInterface {
	private String imagePath = "images/other/";
	private MKSprite plateSprite,cupSprite,cakeSprite;
	private MKSprite bgSprite;//背景图片
	private MKSprite listBg;
	private Sound soundReset,soundNext,soundSelect,addSound;
	private WYRect rect;
	private PopShopLayer shopPop;
	private Texture2D bgTexture,cupTexture;
	
	/**
	 * Passed to createTexture for the banner and category-button textures, while the cake, cup,
	 * plate and background pass null instead.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/**
	 * Same four paths and order as the items array in initDecoration (type 2, 1, 0, 3);
	 * initNecessaryInfo loads them into lvItems.
	 */
	private static final String[] TYPE_BUTTON = {CupApplication.uiPath + "ui02_type_2.png",
													CupApplication.uiPath + "ui02_type_1.png",
													CupApplication.uiPath + "ui02_type_0.png",
													CupApplication.uiPath + "ui02_type_3.png"};
	

	/**
	 * Makes initDecoration run only on the first resume.
	 */
	private boolean isFirst = true;
	/**
	 * Each icing sprite takes the current value as its tag before it is incremented, so moveEnd's
	 * iceTag - 2 is the icing placed before the newest one. Example: first icing gets 300 and
	 * leaves 301, so 299 is removed; the second gets 301 and leaves 302, so 300, the first icing,
	 * is removed.
	 */
	private int iceTag = 300;
	private int cupIndex;
	private int flavorIndex;
	
	public DecorationLayer(int cupIndex,int flavorIndex){
		this.cupIndex = cupIndex;
		this.flavorIndex = flavorIndex;
	}
	
	private void initDecoration() {
		// Raises bottomLayer to z-order 4 so it draws over the sprites added below at z-order 0
		// and -1.
		reorderChild(bottomLayer, 4);
		soundReset = mAudio.newSound("sounds/reset.mp3");
		soundNext = mAudio.newSound("sounds/next.mp3");
		soundSelect = mAudio.newSound("sounds/select.mp3");
		addSound = mAudio.newSound("sounds/add.mp3");
		
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40f);
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no), 40f);
		
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath + "plate.png", null));
		plateSprite.setPosition(508, 135);
		addChild(plateSprite,0);
		
		cupTexture = mTextureManagerUtil.createTexture("images/cup/cup/cup"+cupIndex+"1.png", null);
		cupSprite = new MKSprite(cupTexture);
		addChild(cupSprite);
		cupSprite.setPosition(508, 220);
		
		
		// The cake goes into eatSpriteContainer rather than this layer, so it moves to EatLayer
		// with the decorations and is kept by reset.
		cakeSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath + "cupcake" + flavorIndex + "_1.png", null));
		eatSpriteContainer.addChild(cakeSprite);
		cakeSprite.setPosition(508,220);
		
		listBg = new MKSprite(mTextureManagerUtil.createTexture(CupApplication.uiPath + "decoration_banner.png", cacheList));
		listBg.setPosition(106,239);
		addChild(listBg,0);
		
		// Kept in a field so the texture can be released when replaced (reset, "bk" items) and
		// handed to EatLayer.
		bgTexture = mTextureManagerUtil.createTexture("images/ui/bk.jpg", null);
		bgSprite = new MKSprite(bgTexture);
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		addChild(bgSprite, -1);
		
		
		// Normal and highlighted button images share indices, so both lists reach MyListAdapter in
		// matching order.
		String[] items = {CupApplication.uiPath + "ui02_type_2.png",
						  CupApplication.uiPath + "ui02_type_1.png",
						  CupApplication.uiPath + "ui02_type_0.png",
						  CupApplication.uiPath + "ui02_type_3.png"};
		
		String[] itemChoosed = {CupApplication.uiPath + "ui02_type_2_h.png",
								CupApplication.uiPath + "ui02_type_1_h.png",
								CupApplication.uiPath + "ui02_type_0_h.png",
								CupApplication.uiPath + "ui02_type_3_h.png"};
		
		ArrayList<Texture2D> itemList = new ArrayList<Texture2D>();
		ArrayList<Texture2D> itemChoosedList = new ArrayList<Texture2D>();
		
		for (int i = 0; i < items.length; i++) {
			itemList.add(mTextureManagerUtil.createTexture(items[i], cacheList));
			itemChoosedList.add(mTextureManagerUtil.createTexture(itemChoosed[i], cacheList));
		}
		MyListAdapter adapter = new MyListAdapter(itemList,itemChoosedList);
		
		mListView.setSize(90, 410);
		mListView.setVertical(true);
		mListView.setSpace(7);
		mListView.setAdapter(adapter);
		
		// The grid starts on the first category: its icons, the lock and item-background textures,
		// and that category's billing entry.
		currentTexs = BaseApplication.type_icons.get(mCategoriesNames[0]);
		gvAdapter = new MKSimpleAdapter(
				currentTexs, mTextureManagerUtil.createTexture(CupApplication.uiPath + "lock.png", null),
				mTextureManagerUtil.createTexture(CupApplication.uiPath + "itembg.png", null),
				InAppBilling.getCategory(mCategoriesNames[0])
				);
		
		mGridView.setSize(126, 450);
		mGridView.setSpace(5);
		mGridView.setVertical(true);
		mGridView.setColumn(1);
		mGridView.setPosition(61, 242);
		mGridView.setBottomMargin(70);
		mGridView.setAdapter(gvAdapter);
		mGridView.setOnVewItemClick(this);
		// Called with index 0 only after both the list and the grid have adapters.
		adapter.btn_click(0);
		
		// Spans x 237 to 802 (237 + 565) and the full base height; every decoration sprite is
		// built with it.
		rect = WYRect.make(237, 0, 565, BaseApplication.BASE_HEIGHT);
	}
	
	/**
	 * Items not free in the current category open the shop; with no current category, every item
	 * is treated as free.
	 */
	@Override
	public void onItemClick(int position, Button convertView) {
		if(mCurrentCategory != null){
			if(mCurrentCategory.isFree(position)){
				onGridViweItemClick(position, mCurrentCategoryName);
			}else{
				gotoShop();
			}
		}else{
			onGridViweItemClick(position, mCurrentCategoryName);
		}
	}

	/**
	 * Ignores isShow and always passes true, then re-enables the container that holds the cake.
	 */
	@Override
	public void setShowGridView(int position, String categoriesName, boolean isShow) {
		super.setShowGridView(position, categoriesName, true);
		eatSpriteContainer.setEnabled(true);
	}
	/**
	 * time is unused; the list position picks the category name, e.g. 0 gives mCategoriesNames[0].
	 */
	@Override
	public void setGridGone(float time, int position) {
		String categoriesName = mCategoriesNames[position];
		setShowGridView(position, categoriesName, true);
	}
	
	/**
	 * Creates eatSpriteContainer on a transparent texture, so the cake and all decorations form
	 * one node for EatLayer. Also sets the image paths and coordinates of the list, next and reset
	 * buttons.
	 */
	@Override
	public void initNecessaryInfo() {
		eatSpriteContainer = Sprite.make(Texture2D.make(CupApplication.uiPath + "transparent.png"));
		
		int s = TYPE_BUTTON.length;
		for (int i = 0; i < s; i++) {
			Texture2D tex = mTextureManagerUtil.createTexture(TYPE_BUTTON[i], null);
			lvItems.add(tex);
		}
		
		nextPath = CupApplication.uiPath + "ui02_btn_next.png";
		resetPath = CupApplication.uiPath + "ui02_btn_reset.png";
		lvX = 120;
		lvY = 470;
		nextX = 745;
		nextY = 120;
		resetX = 750;
		resetY = 444;
	}
	
	/**
	 * Closes the shop popup if it is showing, otherwise asks for a reset with a type 1 dialog;
	 * returns true in both cases, so the back press is consumed.
	 */
	@Override
	public boolean onBack() {
		if(shopPop != null && shopPop.isVisible()){
			shopPop.setVisible(false);
			shopPop.mydestroy();
			removeChild(shopPop, false);
		}else{
			Dialog d = getDialog(null,context.getString(R.string.reset_message), 1);
			d.show(true);
		}
		return true;
	}
	
	/**
	 * Shows or hides the banner ad by billing state, builds the scene once, then refreshes the
	 * grid so purchases made elsewhere show up.
	 */
	@Override
	public void resume(boolean is) {
		super.resume(is);
		if(InAppBilling.isShowADs()){
			MoPubViewManager.getInstance().showAd();
		}else{
			MoPubViewManager.getInstance().hideAd();
		}
		
		if(isFirst){
			isFirst = false;
			initDecoration();
		}
		
		if(gvAdapter != null){
			gvAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Scrolls the item grid back to the top when the category changes.
	 */
	@Override
	public void clickListView(int position) {
		mGridView.setOffsetY(0);
		MainActivity.playSound(soundSelect, CupApplication.volume);
	}
	
	/**
	 * Runs through CallFunc when a fly-in ends. Icing puts the burst higher up (500, 355) and
	 * drops the previous icing; other items burst at (474, 198). Re-enabling the grid ends the
	 * lock set in onGridViweItemClick.
	 */
	public void moveEnd(String category){
		ParticleSystem emitter = ParticleFlower.make();
		addChild(emitter,10);
		if(category.equals("icing")){
			emitter.setPosition(500, 355);
			eatSpriteContainer.removeChild(iceTag - 2, false);
		}else{
			emitter.setPosition(474, 198);
		}
		mGridView.setEnabled(true);
	}
	
	

	@Override
	public void next() {
		MainActivity.playSound(soundNext, CupApplication.volume);
		// An ad is shown only when ads are on, the loading layer has not been shown, and
		// IS_SHOW_ADS is false; this layer is passed as the callback, so mopubDone continues to
		// EatLayer.
		if(InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer
			&& !CupApplication.IS_SHOW_ADS){
			MainActivity.showAds(true, this);
		}else{
			EatLayer mEatLayer = new EatLayer(eatSpriteContainer
					, Texture2D.make(CupApplication.uiPath + "eat.png")
					,cupTexture,bgTexture);
			gameScene.addLayer(mEatLayer, false);
			mEatLayer.setGameScene(gameScene);
		}
	}
	
	@Override
	public void mopubDone() {
		MainActivity.popScene();
		
		// Waits 0.2 s after popping the ad scene before building EatLayer, with the same arguments
		// as next.
		DelayTime dt = DelayTime.make(0.2f);
		dt.setCallback(new Action.Callback() {
			
			@Override
			public void onUpdate(int id, float progress) {}
			
			@Override
			public void onStop(int id) {
				EatLayer mEatLayer = new EatLayer(eatSpriteContainer
						, Texture2D.make(CupApplication.uiPath + "eat.png")
						,cupTexture,bgTexture);
				gameScene.addLayer(mEatLayer, false);
				mEatLayer.setGameScene(gameScene);
			}
			
			@Override
			public void onStart(int id) {}
		});
		runAction(dt);
	}
	
	@Override
	public void screenShotToNext(Bitmap bmp) {}

	/**
	 * Same reset message as onBack, but with dialog type 2.
	 */
	@Override
	public void btn_reset() {
		getDialog(null,context.getString(R.string.reset_message), 2).show(true);
	}
	
	/**
	 * The popup goes above everything with the highest z-order and touch priority, and topLayer
	 * stays disabled until btnClick runs.
	 */
	@Override
	public void gotoShop() {
		shopPop = new PopShopLayer(this);
		shopPop.setVisible(true);
		shopPop.setTouchPriority(Integer.MAX_VALUE);
		shopPop.setCallback(this);
		topLayer.setEnabled(false); 
		addChild(shopPop, Integer.MAX_VALUE);
	}

	@Override
	public void reset() {
		MainActivity.playSound(soundReset, CupApplication.volume);
		// Detaching the cake first, without cleanup, keeps removeAllChildren(true) from cleaning
		// it up, so only the decorations are discarded before it is re-added.
		eatSpriteContainer.removeChild(cakeSprite, false);
		eatSpriteContainer.removeAllChildren(true);
		eatSpriteContainer.addChild(cakeSprite);
		// Puts the default background back and releases the previous texture.
		if(bgSprite != null){
			TextureManager.getInstance().removeTexture(bgTexture, true);
			bgTexture = mTextureManagerUtil.createTexture("images/ui/bk.jpg", null);
			bgSprite.setTexture(bgTexture);
		}
	}
	
	@Override
	public void onGridViweItemClick(int position, String categoriesName) {
		
		// A null category falls back to "icing".
		if(categoriesName == null){
			categoriesName = "icing";
		}
		
		// Example: category "icing" at position 3 gives IMAGE_PATH + "icing/icing3.png".
		String path = CupApplication.IMAGE_PATH + categoriesName + "/" + categoriesName + position  +".png";
		
		MainActivity.playSound(addSound, CupApplication.volume);
		
		// "bk" replaces the background texture, releasing the old one, with no animation and no
		// grid lock.
		if(categoriesName.equals("bk")){
			TextureManager.getInstance().removeTexture(bgTexture, true);
			bgTexture = mTextureManagerUtil.createTexture(path, null);
			bgSprite.setTexture(bgTexture);
		}else if(categoriesName.equals("icing")){
			// The grid stays disabled until moveEnd, so only one sprite is in flight and iceTag -
			// 2 matches the previous icing.
			mGridView.setEnabled(false);
			MKRectLimitSprite sprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, null), rect,false);
			sprite.setEnabled(false);
			sprite.setTag(iceTag);
			iceTag ++;
			// Starts at x 10 at the top of the base height and moves in 0.2 s to (510, 400); other
			// items end at (490, 198).
			sprite.setPosition(10, BaseApplication.BASE_HEIGHT);
			MoveTo move = MoveTo.make(0.2f, sprite.getPositionX(), sprite.getPositionY(),  510,400);
			CallFunc end = CallFunc.make(new TargetSelector(this, "moveEnd(String)", new Object[]{"icing"}));
			sprite.runActionSeq(move,end);
			eatSpriteContainer.addChild(sprite,10);
		}else{
			mGridView.setEnabled(false);
			MKRectLimitSprite  sprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path, null), rect,false);
			sprite.setPosition( 10, BaseApplication.BASE_HEIGHT);
			MoveTo move = MoveTo.make(0.2f, sprite.getPositionX(), sprite.getPositionY(), 490,198);
			
			CallFunc end = CallFunc.make(new TargetSelector(this, "moveEnd(String)", new Object[]{"other"}));
			
			sprite.runActionSeq(move,end);
			eatSpriteContainer.addChild(sprite,10);
		}
	}

	/**
	 * Close callback from the shop popup: refreshes lock states and undoes the topLayer disable
	 * from gotoShop.
	 */
	@Override
	public void btnClick() {
		if(gvAdapter != null){
			gvAdapter.notifyDataSetChanged();
		}
		topLayer.setEnabled(true);
	}
}
