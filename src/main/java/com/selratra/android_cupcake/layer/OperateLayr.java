/*
 * Hosts the step-by-step play screen: it starts at Step1, sets the next button and background,
 * plays a sound on next, and manages a shop popup, a restart dialog and the ad banner.
 */
package com.selratra.android_cupcake.layer;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.selratra.android_cupcake.R;
import com.selratra.android_cupcake.ad.MoPubViewManager;
import com.selratra.android_cupcake.step.Step1;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

public class OperateLayr extends BaseOperateLayer {

	private PopShopLayer	shopPop;
	private Sound			nextSound;	

	public OperateLayr() {
		super();
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);
		labelCancel = Label.make(
				context.getString(R.string.alert_dialog_no), 40);
		nextSound = mAudio.newSound("sounds/next.mp3");
		doFirstStep(new Step1(this, this));
		btn_next.setTouchPriority(Integer.MAX_VALUE);
		setTouchEnabled(true);
		setGestureEnabled(true);
	}

	@Override
	public void initNecessaryInfo() {
		btnPath = CupApplication.uiPath + "ui02_btn_next.png";
		
		btnX = 750;
		btnY = 120;
		bgPath =CupApplication.uiPath + "bg_0.jpg";
	}

	@Override
	public void btnClick() {
		// The sound plays after the base handling, at CupApplication.volume.
		super.btnClick();
		MainActivity.playSound(nextSound,CupApplication.volume);
	}
	
	@Override
	public void completeAllStep() {
	}

	public void showShopLayer() {
		shopPop = new PopShopLayer(this);
		shopPop.setVisible(true);
		shopPop.setTouchPriority(500);
		addChild(shopPop, 30);
	}

	@Override
	public boolean onBack() {
		// Same back handling as the home screen: an open shop is closed first, otherwise a restart
		// confirmation is shown, and the key is always consumed.
		if (shopPop != null && shopPop.isVisible()) {
			shopPop.setVisible(false);
			shopPop.mydestroy();
			removeChild(shopPop, false);
		}else{
			Dialog d = getDialog(null,context.getString(R.string.restart_message), 1);
			d.show(true);
		}
		return true;
	}

	public PopShopLayer getShopPop() {
		return shopPop;
	}
	
	@Override
	public void resume(boolean isResume) {
		super.resume(isResume);
		// The banner is shown during play when ads are enabled and hidden otherwise.
		if (InAppBilling.isShowADs()) {
	        MoPubViewManager.getInstance().showAd();
		} else {
	        MoPubViewManager.getInstance().hideAd();
		}
	}
	
	@Override
	protected void destory() {
		super.destory();
		// Releases the next sound created in the constructor, after the base cleanup.
		if (nextSound != null) {
			nextSound.dispose();
		}
	}
	
}
