/*
 * Full-screen loading layer shown while an interstitial or cross-promo ad is requested. The
 * constructor draws a centred background and four animated dots. It then registers this layer as
 * the listener of the chosen ad singleton and asks that singleton to show after 0.2 s. The flow
 * ends on onFullShow, onFullFailed or, in NORMAL_MODE, a 5 s timeout. Each path unregisters the
 * listener, calls the done callback if set or else pops the scene, and clears isShowedLayer; the
 * failure and timeout paths also reset CupApplication.IS_SHOW_ADS shortly after.
 */
package com.selratra.android_cupcake.adslayer;

import android.os.Handler;
import android.util.Log;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.selratra.android_cupcake.ad.MoPubViewFull;
import com.selratra.android_cupcake.ad.MopubCrossPromo;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MopubLoadingLayer extends BaseLayer implements MopubInterface {

	/**
	 * Each texture this layer creates is registered in this list by createTexture.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	private String sourcePath = "images/ui/";
	private TargetSelector changeImagesTarget;

	private int count = 0;

	public static boolean isShowedLayer = false;
	private boolean isCross = false;
	private MopubDoneInterface m_done = null;
	private MKSprite[] dots = new MKSprite[4];

	public void setMopubDoneCallback(MopubDoneInterface done) {
		m_done = done;
	}
	/**
	 * NORMAL_MODE adds a 5 s timeout that ends the layer even without an ad result; DELAY_MODE
	 * waits only for onFullShow or onFullFailed.
	 */
	public static final int DELAY_MODE = 101;
	public static final int NORMAL_MODE = 102;
	
	private int mopub_mode = NORMAL_MODE;
	public MopubLoadingLayer(boolean isCross, int mopub_mode) {
		super();
		this.mopub_mode = mopub_mode;
		this.isCross = isCross;
		initLayer();
		showFull();
	}

	/**
	 * The listener is set before the show request so the result reaches this layer; the 0.2 s wait
	 * runs as an action on this layer.
	 */
	private void showFull() {
		if (isCross) {
			MopubCrossPromo.getInstance().setInterface(this);
		} else
			MoPubViewFull.getInstance().setInterface(this);
		DelayTime dt = DelayTime.make(0.2f);
		dt.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int nTotalTimes, float fProgress) {
			}

			@Override
			public void onStop(int nTag) {
				if (isCross)
					MopubCrossPromo.getInstance().showCrosspromo();
				else
					MoPubViewFull.getInstance().showInterstitial();
			}

			@Override
			public void onStart(int nTag) {
			}
		});
		runAction(dt);
	}

	private void initLayer() {
		// bg

		MKSprite bg = new MKSprite(mTextureManagerUtil.createTexture(
				"images/ui/loading_bhug_800x480.png", cacheList));
		bg.setPosition(BaseApplication.BASE_WIDTH * 0.5f,
				BaseApplication.BASE_HEIGHT * 0.5f);
		addChild(bg, 0);

		// dot
		for (int i = 0; i < 4; i++) {
			dots[i] = new MKSprite(mTextureManagerUtil.createTexture(
					sourcePath + "point.png", cacheList));
			// Dots sit 20 units apart at x 457, 477, 497 and 517, y 100.
			dots[i].setPosition(457 + i * 20, 100);
			addChild(dots[i], 3);
			dots[i].setVisible(false);
		}

		changeImagesTarget = new TargetSelector(this,
				"changeImages(float)", new Object[] { 1.0f });
		schedule(changeImagesTarget, 0.500f);
		if (mopub_mode == NORMAL_MODE) {
			
			// Timeout path: after 5 s it ends the flow as a result callback would, and a nested
			// 0.3 s delay resets IS_SHOW_ADS.
			DelayTime dt = DelayTime.make(5.0f);
			dt.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int nTotalTimes, float fProgress) {
				}

				@Override
				public void onStop(int nTag) {
					DelayTime dt = DelayTime.make(0.3f);
					dt.setCallback(new Action.Callback() {
						
						@Override
						public void onUpdate(int nTotalTimes, float fProgress) {
						}
						
						@Override
						public void onStop(int nTag) {
							Log.e("1", "showdelay3");
							CupApplication.IS_SHOW_ADS = false;
						}
						
						@Override
						public void onStart(int nTag) {
						}
					});
					runAction(dt);
					if (isCross)
						MopubCrossPromo.getInstance().setInterface(null);
					else
						MoPubViewFull.getInstance().setInterface(null);
					if (m_done != null)
						m_done.mopubDone();
					else
						MainActivity.popScene();
					isShowedLayer = false;
				}

				@Override
				public void onStart(int nTag) {
				}
			});
			runAction(dt);
		}
	}

	/**
	 * Example over four ticks: count 0 shows one dot, 1 shows two, 2 shows three. On count 3 the
	 * fourth dot is set visible, count reaches 4 and all dots are hidden at once, so the visible
	 * cycle is 1, 2, 3, then 0 dots.
	 */
	public void changeImages(float dt) {
		dots[count].setVisible(true);
		count++;
		if (count == 4) {
			count = 0;
			for (int i = 0; i < 4; i++) {
				dots[i].setVisible(false);
			}
		}
	}

	@Override
	public void onFullShow() {
		Log.e("1", "showsucced");
		if (isCross)
			MopubCrossPromo.getInstance().setInterface(null);
		else
			MoPubViewFull.getInstance().setInterface(null);
		if (m_done != null)
			m_done.mopubDone();
		else
			MainActivity.popScene();
		isShowedLayer = false;
	}

	@Override
	public void onFullFailed() {
		if (DELAY_MODE == mopub_mode) { // Delay Mode
			if (isCross)
				MopubCrossPromo.getInstance().setInterface(null);
			else
				MoPubViewFull.getInstance().setInterface(null);
		}
			
		
		if (isCross) {
			MopubCrossPromo.getInstance().setInterface(null);
			MopubCrossPromo.getInstance().preloadCrosspromo();
		} else {
			MoPubViewFull.getInstance().setInterface(null);
			MoPubViewFull.getInstance().preloadInterstitial();
		}
		if (m_done != null)
			m_done.mopubDone();
		else
			MainActivity.popScene();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Log.e("1", "showfailed");
				CupApplication.IS_SHOW_ADS = false;
			}
		}, 300L);
		isShowedLayer = false;
	}

	@Override
	public void resume(boolean isResume) {
		super.resume(isResume);
	}

}
