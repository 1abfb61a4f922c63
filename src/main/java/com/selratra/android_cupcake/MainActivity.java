/*
 * Main activity that connects ad modules, news prompts, background music and billing to the
 * framework's base activity, and helps move between scenes. onCreate creates and preloads the
 * banner, full-screen and cross-promo ads, then starts the background track. onPause pauses the
 * music and clears the full-screen flag, and onResume restarts the music. On any resume after the
 * first, onResume may switch to an ad loading scene. The static popScene and showAds methods are
 * scene helpers: popScene decides which revealed scene gets onResume, and showAds pushes the ad
 * loading scene.
 */
package com.selratra.android_cupcake;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.selratra.android_cupcake.ad.MoPubViewFull;
import com.selratra.android_cupcake.ad.MoPubViewManager;
import com.selratra.android_cupcake.ad.MopubCrossPromo;
import com.selratra.android_cupcake.adslayer.MopubDoneInterface;
import com.selratra.android_cupcake.adslayer.MopubLoadingLayer;
import com.selratra.android_cupcake.adslayer.MopubScene;
import com.selratra.android_cupcake.layer.HomeLayer;
import com.selratra.android_cupcake.layer.MyHomeScene;
import com.common.android.utils.Utils;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.AndroidAudio;
import com.make.framework.audio.Music;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.HomeScene;
import com.make.framework.scene.ShopScene;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;

public class MainActivity extends BaseActivity {

	/**
	 * Static, so it survives activity recreation within the process; the first-resume branch runs
	 * once per process.
	 */
	private static boolean isFirstToActivity = true;
	/**
	 * Checked on each later resume and reset to false afterwards.
	 */
	private static boolean isMopub= false;
	public static Music bgMusic;
	public static boolean isMopubFullShow = false;
	public boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The lock-screen receiver is registered only below API 17.
		if (Build.VERSION.SDK_INT < 17) 
			initLockScreenReceiver();
		//Mopub
		MoPubViewManager.getInstance().createad(this,
				Utils.getMetaData(this, "MoPub_phone_banner"), 
				Utils.getMetaData(this, "MoPub_tablet_banner"));//mopub banner	
		MoPubViewFull.getInstance().createMopubFull(this);
		MoPubViewFull.getInstance().preloadInterstitial();//mopub fullscreen
		MopubCrossPromo.getInstance().createMopubCross(this);
		MopubCrossPromo.getInstance().preloadCrosspromo();//mopub fullscreen
		//NewsBlast
		initNewsBlast();//newsblast
		
		//bgMusic
		bgMusic = AndroidAudio.getInstance(this).newMusic(CupApplication.Sounds.BG);
		playMusic(bgMusic, true, 0.7f);
		// Matches getPlatformCode and the PLATFORM value set in CupApplication.
		setPlatformCode(32);
	}
	
	/**
	 * Left empty, so nothing runs here in place of the base rate-us setup.
	 */
	@Override
	protected void init_RateUs() {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Clears the application-wide full-screen flag, not this class's own isMopubFullShow
		// field.
		CupApplication.isMopubFullShow = false;
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.pause();
		}

	}	

	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(CupApplication.DEBUG_INFO);
	}

	@Override
	public void initNecessaryInfo() {
		CupApplication.appPackageName = getPackageName();
		stringArrayClass = R.array.class;
		showPackageNames = getResources().getStringArray(R.array.showPacakgeNames);
		// Register the billing public key
		registerPublicKey(getString(R.string.security_pub_key));

	}

	@Override
	public void createHomeScene() {
		HomeLayer mHomeLayer = new HomeLayer();
		homeScene = new MyHomeScene(mHomeLayer);
	}
	
	/**
	 * Empty override, so framework calls to it do nothing; the first resume calls
	 * super.onStartSession() directly instead.
	 */
	@Override
	protected void onStartSession() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume work runs unless the lock receiver is set up and the screen is locked.
		if (!isInitLock || !isLock) 
		{
			DynamicSpriteFactory.getInstance().resume();
			
			if(bgMusic != null && bgMusic.isPause()){
				bgMusic.play();
			}
			
			if (isFirstToActivity) {
				isFirstToActivity = false;
				againDoNewBalst();
				super.onStartSession();
				
			} else{
				// Only when ads are enabled and the loading layer has not been shown yet. Setting
				// isShowedLayer stops this from repeating until something clears it.
				if(InAppBilling.isShowADs()){// no pay
					if (!MopubLoadingLayer.isShowedLayer
							&& !CupApplication.IS_SHOW_ADS
							&& !isMopub && MainActivity.getCurrentScene() != null) {
						MopubLoadingLayer mopubLayer = new MopubLoadingLayer(false, MopubLoadingLayer.NORMAL_MODE);
						MopubScene mopup = new MopubScene(mopubLayer);
						mopup.addChild(mopubLayer);
						MainActivity.changeScene(mopup);
						MopubLoadingLayer.isShowedLayer = true;
					}
				}
				isMopub = false;
			}
		}
	}
	
	
	/**
	 * The kind of the outgoing scene is captured before the pop, because afterwards currentScene
	 * refers to the revealed scene. Leaving an ordinary scene for HomeScene resumes home, but
	 * leaving Shop or Favorite does not. Leaving a MopubScene resumes FavoriteScene, and resumes
	 * HomeScene unless HomeLayer.isStart is set; in that case the flag is cleared instead.
	 */
	public static void popScene(){
		boolean isMopubScene = currentScene instanceof MopubScene;
		boolean isShopOrFavorite = currentScene instanceof FavoriteScene
				|| currentScene instanceof ShopScene;
		
		Director.getInstance().popScene();
		unRegisterTopScene();
		currentScene = MainActivity.getCurrentScene();
		
		if(currentScene != null){
			if(!isMopubScene){
				if(!isShopOrFavorite && (currentScene instanceof HomeScene)){
					currentScene.onResume(false);
				}
			}else{
				 if (currentScene instanceof FavoriteScene) {
						currentScene.onResume(false);
				} 
				if (currentScene instanceof HomeScene) {
					if (HomeLayer.isStart) {
						HomeLayer.isStart = false;
					} else {
						currentScene.onResume(false);
					}
				}
			}
		}
	}
	
	/**
	 * Unlike the resume path, this shows the loading scene with no ad checks and can attach a done
	 * callback.
	 */
	public static void showAds(boolean isFirst, MopubDoneInterface mdi){
		MopubLoadingLayer mLayer = new MopubLoadingLayer(isFirst, MopubLoadingLayer.NORMAL_MODE);
		if(mdi != null)
			mLayer.setMopubDoneCallback(mdi);
		MopubScene mopup = new MopubScene(mLayer);
		mopup.addChild(mLayer);
		MainActivity.changeScene(mopup);
		MopubLoadingLayer.isShowedLayer = true;
	}
	
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back only moves focus to the surface view and is consumed, so the base key handling
		// never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mSurfaceview.requestFocus();

			return true;

		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public int getPlatformCode() {
		return 32;
	}

	@Override
	public boolean getDebugMode() {
		return CupApplication.DEBUG_INFO;
	}

	@Override
	public boolean enableEvent() {
		return true;
	}

}
