/*
 * Owns one bottom-centred MoPubView banner: createad picks the phone or tablet ad unit, sets the
 * layout height from screen density, passes an Amazon banner size as local extras and adds the
 * view to the activity. showAd loads and reveals the banner only when InAppBilling.isShowADs()
 * allows it and hides it otherwise; both paths run on the UI thread through the stored activity.
 * When a banner loads, CupApplication.AD_HEIGHT is set from its own density table and the shared
 * AdSpritePositionManager refreshes registered sprites. createad must precede the other calls,
 * which use the stored activity.
 */
package com.selratra.android_cupcake.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdSize;
import com.selratra.android_cupcake.CupApplication;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.iap.InAppBilling;
import com.mopub.mobileads.AmazonAdBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;
import java.util.Map;

public class MoPubViewManager implements MoPubView.BannerAdListener {
	/**
	 * Created eagerly when the class loads.
	 */
	private static MoPubViewManager mopview = new MoPubViewManager();
	private FrameLayout.LayoutParams layoutParams;
	private MoPubView moPubView;
	private Activity act;
	/**
	 * Shared manager of sprites whose positions depend on the banner; the add, remove and update
	 * methods delegate to it.
	 */
	private AdSpritePositionManager positionManager = AdSpritePositionManager
			.getInstance();

	private MoPubViewManager() {

	}

	public static MoPubViewManager getInstance() {

		return mopview;
	}

	public void createad(Activity activity, String phoneAdid, String tabletAdid) {
		String adid = phoneAdid;
		if (CupApplication.isTablet(activity)) {
			adid = tabletAdid;
		}
		act = activity;
		this.moPubView = new MoPubView(activity);
		this.moPubView.setAdUnitId(adid);
		this.moPubView.setBannerAdListener(this);
		this.layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		this.layoutParams.bottomMargin = 0;

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		Log.i("DisplayMetrics", "DisplayMetrics  dpi = " + dm.densityDpi);

		// Height in pixels by density bucket: below DENSITY_MEDIUM (160) gives 38, below 220 gives
		// 60, below 250 gives 75, otherwise 100. For example 240 dpi gives 75, and 115 on a
		// tablet.
		if (dm.densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
			layoutParams.height = 38;
		} else if (dm.densityDpi < 220) {
			layoutParams.height = 60;
		} else if (dm.densityDpi < 250) {
			layoutParams.height = 75;
		} else {
			layoutParams.height = 100;
		}
		if (CupApplication.isTablet(activity)) {
			layoutParams.height += 40;
		}
		Map<String, Object> localExtras = new HashMap<String, Object>();
		if (CupApplication.isTablet(activity)) {
			// The Amazon banner adapter reads its size from these extras: 600x90 on tablets,
			// 300x50 on phones.
			localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_600x90);
		} else {
			localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_300x50);
		}
		this.moPubView.setLocalExtras(localExtras);
		// The view is attached here but requests no ad until showAd calls loadAd.
		activity.addContentView(moPubView, layoutParams);
	}

	public void showAd() {
		if (this.moPubView != null) {

			// Each showAd call requests a fresh ad; when ads are not allowed the banner is hidden
			// instead.
			if (InAppBilling.isShowADs()) {
				act.runOnUiThread(new Runnable() {
					public void run() {
						Log.w("MoPubViewManager", "onBannershowAd:");
						moPubView.loadAd();
						moPubView.setVisibility(View.VISIBLE);
					}
				});
			} else {
				hideAd();
			}
		}
	}

	public void hideAd() {
		if (this.moPubView != null) {

			act.runOnUiThread(new Runnable() {
				public void run() {
					Log.w("MoPubViewManager", "onBannerhideAd:");
					// GONE rather than INVISIBLE, so the banner takes no layout space.
					moPubView.setVisibility(View.GONE);
				}
			});
		}
	}

	public void destroy() {
		if (this.moPubView != null) {
			// The reference is kept, so showAd and hideAd still pass their null check afterwards.
			this.moPubView.destroy();
		}
	}

	public void addNeedChangePositionSprite(Node node) {
		positionManager.addAdSprite(node);
	}

	public void removeNeedChangePositionSprite(Node node) {
		positionManager.removAdSprite(node);
	}

	public void updateAdSpritePosition() {
		positionManager.updateAdSpritePosition();
	}

	@Override
	public void onBannerClicked(MoPubView arg0) {
		if (CupApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerClicked:" + arg0);
	}

	@Override
	public void onBannerCollapsed(MoPubView arg0) {
		if (CupApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerCollapsed:" + arg0);
	}

	@Override
	public void onBannerExpanded(MoPubView arg0) {
		if (CupApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerExpanded:" + arg0);
	}

	@Override
	public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {
		// Only logs when DEBUG_INFO is set; AD_HEIGHT and sprite positions stay as they were.
		if (CupApplication.DEBUG_INFO)
			Log.w("MoPubViewManager", "onBannerFailed:" + arg0
					+ "       arg1:" + arg1);
	}

	@Override
	public void onBannerLoaded(MoPubView arg0) {
		// AD_HEIGHT uses its own table that falls as density rises: 90, 80, 75, then 50, plus 10
		// on tablets. For example a 320 dpi tablet gets 50 + 10 = 60.
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		if (dm.densityDpi < DisplayMetrics.DENSITY_MEDIUM) {
			CupApplication.AD_HEIGHT = 90;
		} else if (dm.densityDpi < 220) {
			CupApplication.AD_HEIGHT = 80;
		} else if (dm.densityDpi < 250) {
			CupApplication.AD_HEIGHT = 75;
		} else {
			CupApplication.AD_HEIGHT = 50;
		}
		if (CupApplication.isTablet(act)) {
			CupApplication.AD_HEIGHT += 10;
		}
		// Runs after AD_HEIGHT is set, so the refresh follows the height for this density.
		positionManager.updateAdSpritePosition();
		Log.w("MoPubViewManager", "onBannerLoaded:");
	}

}
