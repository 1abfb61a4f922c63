/*
 * Builds the title screen: an animated cupcake, bobbing start, shop and favorite buttons, a
 * settings button that slides music and sound toggles out, and the logo. Taps route to the game,
 * favorites or shop. makeHomeLayer supplies uiPath, startSound and the sprite arrays, and the
 * constructor builds its paths from uiPath, which only makeHomeLayer assigns. Starting a game may
 * first take the ad path through MainActivity.showAds, with mopubDone opening the game scene.
 * resume makes a one-time ad call guarded by isFirst. The back key opens an exit dialog whose OK
 * path saves settings and kills the process.
 */
package com.selratra.android_cupcake.layer;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.selratra.android_cupcake.R;
import com.selratra.android_cupcake.ad.MoPubViewManager;
import com.selratra.android_cupcake.adslayer.MopubDoneInterface;
import com.selratra.android_cupcake.adslayer.MopubLoadingLayer;
import com.common.android.LaunchActivity;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.io.AppSettings;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer implements
		OnMKSpriteTouchListener,MopubDoneInterface {

	private ArrayList<Texture2D>	cacheList	= new ArrayList<Texture2D>();

	private MKSprite				logoSprite;
	private Button					setButton;

	private Music					bgMusic;
	private MKSprite				musicSprite;
	private MKSprite				soundSprite;
	private Texture2D				musicOn;
	private Texture2D				musicOff;
	private Texture2D				soundOn;
	private Texture2D				soundOff;
	/**
	 * True while the music and sound toggles are slid out below the settings button.
	 */
	private boolean 				isClick;			
	/**
	 * True when sound effects are muted; it starts false on each new HomeLayer.
	 */
	private boolean 				soundClick;
	private MoveBy 					move;
	private MoveTo 					musicMove;
	private MoveTo 					soundMove;
	private MoveTo 					soundBack;
	private MoveTo 					musicBack;
	private PopShopLayer			shopPop;

	/**
	 * These tags tell the three touchable sprites apart in onClickUpSprite.
	 */
	private final int 				musicTag = 1;
	private final int 				soundTag = 2;
	private final int 				cupcakeTag = 3;
	
	public  static boolean 			isStart = false;
	protected Dialog				dialog;
	private Sprite					plateSprite;
	private MKSprite				cupcakeSprite;
	private String 					uiPath;
	private Sound                   startSound;
	
	public HomeLayer() {
		// The map is sized to the category count, and one GetIconTexThread task per category is
		// queued below, each given its index and name.
		CupApplication.type_icons = new HashMap<>(
				mCategoriesNames.length);
		endCount = mCategoriesNames.length;
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);
		labelCancel = Label.make(
				context.getString(R.string.alert_dialog_no), 40);
		// 生成分类icon
		((Activity) Director.getInstance()
				.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int size = mCategoriesNames.length;
				for (int i = 0; i < size; i++) {
					String type_name = mCategoriesNames[i];
					GetIconTexThread at = new GetIconTexThread(i, type_name);
					AsyncTaskFactory.getNewInstance().addSyncTask(at, at);
				}
			}
		});
		uiLayer.setVisible(true);
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/other/plate_home.png", null));
		plateSprite.setPosition(694, 105);
		addChild(plateSprite);
		
		// Frames cupcake0.png to cupcake15.png play at 0.12 s each, so one loop lasts 16 × 0.12 =
		// 1.92 s; it repeats forever over the plate at the same position (694, 105).
		String cupcakePath = "images/other/cupcake";
		cupcakeSprite = new MKSprite(Texture2D.make(cupcakePath + "0.png"));
		addChild(cupcakeSprite);
		cupcakeSprite.setPosition(694, 105);

		// A tap reaches onClickUpSprite under cupcakeTag, which opens the shop popup.
		cupcakeSprite.setTag(cupcakeTag);
		cupcakeSprite.setOnMKSpriteTouchListener(this);
		Texture2D[] frames = new Texture2D[16];
		for(int i = 0; i < frames.length; i++) {
			frames[i] = Texture2D.make(cupcakePath + i + ".png");
		}
		Animation a = new Animation(0, 0.12f, frames);
		RepeatForever repeatForever =RepeatForever.make(Animate.make(a));
		cupcakeSprite.runAction(repeatForever);

		bgMusic = MainActivity.bgMusic;
		// Each button drifts 20 units down over 1.8 s and then back by the reverse, a 3.6 s cycle
		// with zero net offset. The shop and favorite buttons get copies so each node runs its own
		// action instance.
		move = MoveBy.make(1.8f, 0, -20);
		MoveBy back = (MoveBy) move.reverse();
		Sequence seq = Sequence.make(move, back);
		RepeatForever forever = RepeatForever.make(seq);
		startBtn.runAction(forever);
		shopBtn.runAction(forever.copy());
		favBtn.runAction(forever.copy());
		
		// uiPath here is the value assigned in makeHomeLayer.
		Sprite setSprite = Sprite.make(Texture2D.make(uiPath + "ui02_btn_settings.png"));
		setButton = Button.make(setSprite, null, null, null, this,
				"setBtnClick");
		 setButton.setPosition(753, 444);
		addChild(setButton,5);
		
		// The music and sound sprites both start at (753, 510), the same spot, at z 3 beneath the
		// settings button's z 5.
		musicOn = mTextureManagerUtil.createTexture(uiPath + "ui02_btn_music.png", cacheList);
		musicOff = mTextureManagerUtil.createTexture(uiPath + "ui02_btn_music_off.png", cacheList);
		musicSprite = new MKSprite(musicOn);
		musicSprite.setPosition(753,510);
		musicSprite.setOnMKSpriteTouchListener(this);
		musicSprite.setTag(musicTag);
		addChild(musicSprite,3);
		
		soundOn = mTextureManagerUtil.createTexture(uiPath + "ui02_btn_soundef.png", cacheList);
		soundOff = mTextureManagerUtil.createTexture(uiPath + "ui02_btn_soundef_off.png", cacheList);
		soundSprite = new MKSprite(soundOn);
		soundSprite.setPosition(753,510);
		soundSprite.setTag(soundTag);
		soundSprite.setOnMKSpriteTouchListener(this);
		addChild(soundSprite,3);
	      
		// Music slides to y 390 in 0.1 s and sound to y 330 in 0.15 s, and the reversed actions
		// return both to y 510. These four action objects are reused on every toggle.
		musicMove = MoveTo.make(0.1f,753,510,753,390);
		soundMove = MoveTo.make(0.15f,753,510,753,330);
		soundBack = (MoveTo) soundMove.reverse();
		musicBack = (MoveTo) musicMove.reverse();

	}

	@Override
	public void makeHomeLayer() {
		startSound = mAudio.newSound("sounds/start.mp3");
		uiPath = CupApplication.uiPath;
		// spritePath, spriteX and spriteY are parallel arrays: index i gives image i and its x and
		// y, e.g. the start button image at (245, 220). The second entry has no image path.
		spritePath = new String[] { uiPath + "start_bg.jpg", null,
				uiPath + "btn_shop.png",
				uiPath + "btn_myfav.png",
				uiPath + "btn_moregames.png",
				uiPath + "btn_start.png" };

		spriteX = new int[] { 0, 80, 170, 98, 694, 245 };

		spriteY = new int[] { 0, 60, 83, 171, 446, 220 };

		logoSprite = new MKSprite(mTextureManagerUtil.createTexture(uiPath + "logo.png", cacheList));
		logoSprite.autoRelease();
		logoSprite.setPosition(210, 500);
		addChild(logoSprite, 1);
	}


	@Override
	public void onRestoreClicked() {
	    // Without a network a one-button notice is shown and the base restore is skipped.
	    if(!Utils.checkNetwork(context)) {
	        Dialog d = MKDialogFactory.getInstance().createDialog(null, Director.getInstance().getContext().getString(R.string.no_network));
	        Label lok = (Label) Label.make(Director.getInstance().getContext().getString(R.string.alert_dialog_yes), 40).autoRelease();
	        Button bok = (Button)Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().getBtnPath())), null, null, null).autoRelease();
	        d.addButton(bok, lok, null);
	        d.show(true);
	        return;
	    }
		super.onRestoreClicked();
		
	}

	
	@Override
	public void onStartClicked() {
		MainActivity.playSound(startSound, CupApplication.volume);
		// isFirst arms the one-time ad call in resume.
		isStart = true;
		isFirst = true;
		// When ads are on and neither the loading layer nor the ad flag is active, the ad path
		// runs instead of a scene change here. This layer is passed as the MopubDoneInterface, and
		// mopubDone is the method in this class that builds the game scene.
		if (InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer && !CupApplication.IS_SHOW_ADS) {
			MainActivity.showAds(false,this);
		} else {
			// The layer and the scene reference each other: the scene wraps the layer, and
			// setGameScene gives the layer its scene.
			OperateLayr operateLayr = new OperateLayr();
			GameScene gameScene = new GameScene(operateLayr);
			operateLayr.setGameScene(gameScene);
			BaseActivity.changeScene(gameScene);
		}
	}
	
	
	public boolean isFirst = false;
	@Override
	public void mopubDone() {
		// Pops the current scene first, then opens the game scene from onStop of a 0.2 s DelayTime
		// run on this layer, building it the same way as onStartClicked.
		MainActivity.popScene();
			DelayTime delay = DelayTime.make(0.2f);
			delay.setCallback(new Action.Callback() {
				
				@Override
				public void onUpdate(int arg0, float arg1) {
				}
				
				@Override
				public void onStop(int arg0) {
					OperateLayr operateLayr = new OperateLayr();
					GameScene gameScene = new GameScene(operateLayr);
					operateLayr.setGameScene(gameScene);
					BaseActivity.changeScene(gameScene);
				}
				
				@Override
				public void onStart(int arg0) {
				}
			});
			this.runAction(delay);
	}
	

	@Override
	public void onFavoriteClicked() {
		if (BaseApplication.DEBUG_INFO) {
			Log.d("tag", "收藏按钮被点击");
		}
		FavoriteScene favoriteScene = new FavoriteScene(new FavoriteLayer());
		MainActivity.changeScene(favoriteScene);
	}

	@Override
	public void onShopClicked() {
		if (BaseApplication.DEBUG_INFO) {
			Log.d("tag", "商城按钮被点击");
		}
		// A new popup is created on every tap, and touch priority 500 with z 30 put it above the
		// home controls.
		shopPop = new PopShopLayer(this);
		shopPop.setVisible(true);
		shopPop.setTouchPriority(500);
		addChild(shopPop, 30);
	}

	@Override
	public boolean onBack() {
		// shopPop is not cleared after removal, so its visibility is what separates an open shop
		// from an old one. The method returns true in every case, so the back key is always
		// consumed.
		if (shopPop != null && shopPop.isVisible()) {
			shopPop.setVisible(false);
			shopPop.mydestroy();
			removeChild(shopPop, false);
		} else {
			dialog = createDialog(1);
			dialog.show(true);
		}
		return true;
	}

	public Dialog createDialog(int i) {
		switch (i) {
		// Only case 1 builds a dialog; for any other value the current dialog field is returned
		// unchanged. OK calls btnOkClick with the dialog, and cancel has no selector.
		case 1:
			dialog = MKDialogFactory
					.getInstance()
					.createDialog(
							context.getString(R.string.exit_title),
							context.getString(R.string.exit_message));
			dialog.addTwoColumnsButton(btnOk, labelOk, new TargetSelector(this,
					"btnOkClick(Object)", new Object[] { dialog }),
					btnCancel, labelCancel, null);
			break;
	    }
		return dialog;
	}

	public void btnOkClick(Object d) {
		TextureManager.getInstance().removeAllTextures();
		// Settings are saved to private shared preferences and the session is ended before
		// killProcess ends this process.
		AppSettings.getInstance().save(context.getSharedPreferences("myCustomSharedPrefs", 0));
		((Dialog) d).dismiss(true);
		((LaunchActivity)context).endSession();
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onBackButton();
	}
	public void moreGameRequset(Object d) {
		((Dialog) d).dismiss(true);
	}
	@Override
	public void completeLoad() {
	}
	
	   public void setBtnClick() {
	       // The first tap slides the toggles out and the next tap slides them back.
	       if(isClick){
	    	   isClick = false;
	    	   musicSprite.runAction(musicBack);
	    	   soundSprite.runAction(soundBack);
	       } else {
	    	   isClick = true;
	    	   musicSprite.runAction(musicMove);
		       soundSprite.runAction(soundMove);
	       }
	  }
	   @Override
	    public void resume(boolean isResume) {
	        super.resume(isResume);
	        MoPubViewManager.getInstance().hideAd();
	        // Runs only on a non-resume call, with ads enabled, no loading layer or ad flag
	        // active, and isFirst set by onStartClicked. The callback clears isFirst, so the ad
	        // call happens once per start, 0.05 s after the layer returns.
	        if (!isResume && InAppBilling.isShowADs() && !MopubLoadingLayer.isShowedLayer && !CupApplication.IS_SHOW_ADS && isFirst) {
				DelayTime delay = DelayTime.make(0.05f);
				delay.setCallback(new Action.Callback() {
					
					@Override
					public void onUpdate(int arg0, float arg1) {
					}
					
					@Override
					public void onStop(int arg0) {
						isFirst = false;
						MainActivity.showAds(true, null);
					}
					
					@Override
					public void onStart(int arg0) {
					}
				});
				runAction(delay);
	        } 
	    }
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
	
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		switch(tag){
		case cupcakeTag:
			this.onShopClicked();
			break;
		case musicTag:
			// CupApplication.musicClick true means the music is muted. The tap flips it, swaps the
			// icon, and either resumes paused music or pauses playing music, skipping both when
			// bgMusic is null.
			if(CupApplication.musicClick){
				CupApplication.musicClick = false;
				sprite.setTexture(musicOn);
				if(bgMusic!=null&&bgMusic.isPause()){
					bgMusic.play();
				}
			}else{
				CupApplication.musicClick = true;
				sprite.setTexture(musicOff);
				if(bgMusic!=null&&bgMusic.isPlaying()){
					bgMusic.pause();
				}
			}
			break;
		case soundTag:
			// Sound effects use volume 0.8 when on and 0.0 when off, and playSound calls such as
			// the one in onStartClicked pass CupApplication.volume.
			if(soundClick){
				soundClick = false;
				sprite.setTexture(soundOn);
				CupApplication.volume = 0.8f;
			}else{
				soundClick = true;
				sprite.setTexture(soundOff);
				CupApplication.volume = 0.0f;
			}
			break;
	  }
	  
	}
	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}

}
