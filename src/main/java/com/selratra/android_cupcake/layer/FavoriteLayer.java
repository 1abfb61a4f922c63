/*
 * Shows the saved-pictures gallery: a full-screen background, a three-column grid of saved
 * textures fed through MKFavoriteAdapter, and a PopLayer of email, download and delete buttons
 * drawn over the same background. initNecessaryInfo loads the background texture and fills the
 * button, coordinate and text arrays. The constructor then reads that texture, so it relies on
 * initNecessaryInfo having run first. Deleting a picture plays a sound, and destory frees the
 * textures gathered in cacheList.
 */
package com.selratra.android_cupcake.layer;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.selratra.android_cupcake.R;
import com.selratra.android_cupcake.ad.MoPubViewManager;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.layers.PopLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKFavoriteAdapter;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer {

	private Texture2D			bgTexture;
	private MKSprite			background;

	/**
	 * Collects the textures created through mTextureManagerUtil so destory can recycle them
	 * together; the background texture is registered here.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	private Sound				delSound;

	public FavoriteLayer() {
		delSound = mAudio.newSound("sounds/delete.mp3");
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);
		labelCancel = Label.make(
				context.getString(R.string.alert_dialog_no), 40);

		background = new MKSprite(bgTexture);
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		// Z order -1 keeps the background behind the grid and the other children.
		addChild(background, -1);

		adapter = new MKFavoriteAdapter(this, texs, CupApplication.uiPath + "ui02_btn_close.png", CupApplication.uiPath
				+ "bg_btn_land.png");
		// The grid area is 790 by 370, with three columns and 20 units of spacing each way, and it
		// is added to bottomLayer rather than to this layer.
		mGridView.setSize(790, 370);
		mGridView.setPosition(430, 390);
		mGridView.setColumn(3);
		mGridView.setSpace(20);
		mGridView.setH_space(20);
		mGridView.setAdapter(adapter);
		bottomLayer.addChild(mGridView);

		
	}

	/*
	 * 根据自己的情况 设置 btnPaths pointX,pointY
	 */
	@Override
	public void initNecessaryInfo() {
		bgTexture = mTextureManagerUtil.createTexture(CupApplication.uiPath + "fav_bg.jpg", cacheList);

		// 弹出层按钮图片路劲数组
		btnPaths = new String[] { CupApplication.uiPath + "ui02_btn_email.png",
				CupApplication.uiPath + "ui02_btn_download.png",
				CupApplication.uiPath + "ui02_btn_delete2.png" };
		// 弹出层按钮坐标数组
		pointX = new float[] { 370, 672, 669, 671 };
		pointY = new float[] { 220, 271, 175, 69 };
		// 弹出框的文字信息
		texts = new String[] { context.getString(R.string.email_subject),
				context.getString(R.string.email_content),
				context.getString(R.string.menu_item_delete),
				context.getString(R.string.delete_fav_content),
				context.getString(R.string.save_ok),
				context.getString(R.string.save_failed) };
		editPath = CupApplication.uiPath + "ui02_btn_delete1.png";
		editPoint = new float[] { 780, 462 };
		// The pop layer uses bgTexture as its own backdrop at z -1, starts hidden, is centred at
		// (400, 240) and sits above the gallery at z 20.
		popLayer = new PopLayer(this, btnPaths, pointX, pointY);
		MKSprite popLayerBg = new MKSprite(bgTexture);
		popLayerBg.setAnchor(0, 0);
		popLayerBg.setPosition(0, 0);
		popLayer.addChild(popLayerBg, -1);

		popLayer.setRelativeAnchorPoint(true);
		popLayer.setAnchor(.5f, .5f);
		popLayer.setPosition(400, 240);
		popLayer.setVisible(false);
		popLayer.setImageSize(600, 310);
		
		addChild(popLayer, 20);
	}
	
	@Override
	public void resume(boolean isResume) {
		super.resume(isResume);
		if (InAppBilling.isShowADs()) {
	        MoPubViewManager.getInstance().hideAd();
		}
	}
	
	@Override
	public boolean deletePicture() {
		// Returns true whatever the base deletion did, and plays the delete sound at the shared
		// CupApplication.volume, which the home screen sets to 0 when sound effects are muted.
		super.deletePicture();
		MainActivity.playSound(delSound,CupApplication.volume);
		return true;
	}
	@Override
	protected void destory() {
		super.destory();
		mTextureManagerUtil.recycle(cacheList, true);
	}
}
