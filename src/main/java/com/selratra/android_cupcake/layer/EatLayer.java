/*
 * Shows the finished cupcake for eating, from the decorated sprite container, an eat-shape
 * texture, and the cup and background textures handed over by DecorationLayer, with the plate and
 * cup rebuilt around them. A settings button slides four action buttons between their start spots
 * and slid-out spots, using forward and reversed moves built once in init. Save and favorite
 * results come back through completeOperate as dialogs, and every touch plays the eat sound.
 * preLayer clears children and sounds before going back.
 */
package com.selratra.android_cupcake.layer;

import android.util.Log;
import android.view.MotionEvent;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.selratra.android_cupcake.R;
import com.selratra.android_cupcake.ad.MoPubViewManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseEatLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class EatLayer extends BaseEatLayer {
	
	private MoveTo favMove,homeMove,shareMove,albumMove;
	private MoveTo favBack,homeBack,shareBack,albumBack;
	private Sound eatSound,backSound;
	private MKSprite bgSprite;//背景图片
	private String imagePath = "images/other/";
	private Texture2D bgTex;
	private MKSprite plateSprite,cupSprite;
	/**
	 * True while the four buttons are at their start positions; setBtnClick flips it on each
	 * press.
	 */
	private boolean isClick = true;
	private Button setBtn;
	
	/**
	 * The textures come from DecorationLayer; init runs last because it needs bgTex and the base
	 * class's buttons.
	 */
	public EatLayer(Sprite eatSprite,Texture2D eatShape,Texture2D cupTexture,Texture2D bgTex) {
		super(eatSprite, eatShape);
		
		// Must be set before init, which builds bgSprite from it.
		this.bgTex = bgTex;
		
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40f);
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no), 40f);
		
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath + "plate.png", null));
		plateSprite.setPosition(508, 135);
		addChild(plateSprite,0);
		
		cupSprite = new MKSprite(cupTexture);
		addChild(cupSprite,0);
		cupSprite.setPosition(508, 220);
		
		init();
	}

	
	//初始化声音、设置按钮、背景和按钮移动动画
	private void init() {
		eatSound = mAudio.newSound("sounds/eat.mp3");
		backSound = mAudio.newSound("sounds/previous.mp3");
		
		Sprite set = Sprite.make(Texture2D.make(CupApplication.uiPath+"ui02_btn_setting.png"));
		setBtn = Button.make(set, null, null, null, this, "setBtnClick");
		setBtn.setPosition(739, 440);
		addChild(setBtn,50);
		
		bgSprite = new MKSprite(bgTex);
		bgSprite.setAnchor(0, 0);
		addChild(bgSprite, -1);
		
		setTouchEnabled(true);
		
		// Each move is paired with its reverse: home slides 100 left, favorite 100 down, share 185
		// down and album 270 down, each in 0.1 s. Start points are read only once, here.
		homeMove = MoveTo.make(0.1f, startNew.getPositionX(), startNew.getPositionY(),startNew.getPositionX() - 100, startNew.getPositionY());
		homeBack = (MoveTo) homeMove.reverse();
		
		favMove = MoveTo.make(0.1f, favorite.getPositionX(), favorite.getPositionY(),favorite.getPositionX(), favorite.getPositionY() - 100);
		favBack = (MoveTo) favMove.reverse();
		
		shareMove = MoveTo.make(0.1f, share.getPositionX(), share.getPositionY(), share.getPositionX(), share.getPositionY()-185);
		shareBack = (MoveTo) shareMove.reverse();
		
		albumMove = MoveTo.make(0.1f, album.getPositionX(), album.getPositionY(), album.getPositionX(), album.getPositionY()-270);
		albumBack = (MoveTo) albumMove.reverse();
		
	}
	
	/**
	 * Bound by name in init's Button.make call, so renaming it breaks the settings button.
	 */
	public void setBtnClick(){
		if(isClick){
			isClick = false;
			startNew.runAction(homeMove);
			favorite.runAction(favMove);
			share.runAction(shareMove);
			album.runAction(albumMove);
		}else{
			isClick = true;
			startNew.runAction(homeBack);
			favorite.runAction(favBack);
			share.runAction(shareBack);
			album.runAction(albumBack);
		}
		
	}
	
	//销毁各种声音文件
	private void disposeSound() {
		if(eatSound != null)
			eatSound.dispose();
		if(backSound != null)
			backSound.dispose();
	}
	
	@Override
	protected void destory() {
		super.destory();
		if(BaseApplication.DEBUG_INFO){
			Log.d("tag", "吃的界面的资源被销毁了");
		}
	}
	
	/**
	 * Hides the settings button after the base capture; completeOperate shows it again.
	 */
	@Override
	public void screenShot() {
		super.screenShot();
		setBtnVisible(false);
	}
	
	@Override
	public void resume(boolean is) {
		super.resume(is);
		if(InAppBilling.isShowADs()){
			MoPubViewManager.getInstance().showAd();
		}else{
			MoPubViewManager.getInstance().hideAd();
		}
	}
	
	public void onMenuClick() {/** 主菜单点击回调 */
		setOtherEnabled(false);
	}
	
	/**
	 * Toggles touch on bottomLayer and the eat sprite layer together; the menu disables them and
	 * share enables them again.
	 */
	private void setOtherEnabled(boolean flag){
		bottomLayer.setEnabled(flag);
		eatSpriteLayer.setEnabled(flag);
	}
	
	@Override
	public void onAlbumClick() {/** 相册点击回调 */
		super.onAlbumClick();
	}
	
	/**
	 * Five positions and paths share indices: the first button at (10, 120) and the other four
	 * stacked at (703, 398), which is why init spreads them by different distances.
	 */
	@Override
	public void initNecessaryInfo() {
		btnsX = new float[]{10,703,703,703,703};
		btnsY = new float[]{120,398,398,398,398};
		texturePaths = new String[]{CupApplication.uiPath+"ui02_btn_left.png",
									CupApplication.uiPath+"ui02_btn_email.png",
									CupApplication.uiPath+"ui02_btn_download.png",
									CupApplication.uiPath+"ui02_btn_fav.png",
									CupApplication.uiPath+"ui02_btn_home.png"};
		
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40f);
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no), 40f);
	}

	@Override
	public void onShareClick() {
		setOtherEnabled(true);
		sharePicture(context.getString(R.string.email_subject),
				context.getString(R.string.email_content));
	}

	/**
	 * Plays the eat sound on every touch; returning false does not claim the event.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		MainActivity.playSound(eatSound, CupApplication.volume);
		return false;
	}
	
	/**
	 * Also clears the children this layer added, such as the plate, cup, background and settings
	 * button.
	 */
	@Override
	public void onRemoved() {
		super.onRemoved();
		removeAllChildren(true);
	}
	
	private void setBtnVisible(boolean visible) {
		setBtn.setVisible(visible);
	}
	
	/**
	 * Type 2 is a save and type 3 a favorite; both failures show the save_failed text, and any
	 * other type only restores the settings button.
	 */
	@Override
	public void completeOperate(int operateType, boolean isSuccess) {
		setBtnVisible(true);
		Dialog d = null;
		switch (operateType) {
		case 2:
			if(isSuccess){
				d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_ok));
				d.addButton(btnOk, labelOk, null);
				d.show(true);
			}else{
				d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
				d.addButton(btnOk, labelOk, null);
				d.show(true);
			}
			break;
		case 3:
			if(isSuccess){
				d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.add_favorite_ok));
				d.addButton(btnOk, labelOk, null);
				d.show(true);
			}else{
				d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
				d.addButton(btnOk, labelOk, null);
				d.show(true);
			}
			break;
		default:
			break;
		}
		
		
	}
	
	
	
	/**
	 * The back sound is played before disposeSound, and children and sounds are cleared before the
	 * base class goes to the previous layer.
	 */
	@Override
	public void preLayer() {
		MainActivity.playSound(backSound, CupApplication.volume);
		removeAllChildren(true);
		disposeSound();
		super.preLayer();
	}



	/**
	 * Back always opens the restart confirmation and is consumed.
	 */
	@Override
	public boolean onBack() {
		startNewOne();
		return true;
	}
	
	@Override
	public void startNewOne(){
		Dialog d = getDialog(null, context.getString(R.string.restart_message), 1);
		d.show(true);
	}
}
