/*
 * Manages one full-screen interstitial through a lazily created singleton that keeps the activity
 * context, reads the phone or tablet ad unit id from the app manifest meta-data, and builds, loads
 * and shows a MoPubInterstitial on the UI thread. The instance is also the ad's listener, so show,
 * failure and dismiss callbacks update the showing flag, the global CupApplication.IS_SHOW_ADS
 * flag and an optional MopubInterface. createMopubFull must run first, since the request, preload,
 * show and visibility methods cast that context to Activity. Each load destroys the previous
 * interstitial and builds a new one, and a dismissal starts the next preload.
 */
package com.selratra.android_cupcake.ad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.adslayer.MopubInterface;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubViewFull implements MoPubInterstitial.InterstitialAdListener {
	private Context context = null;

	private MoPubInterstitial interstitialView;

	/**
	 * Set when an ad is shown and cleared 500 ms after dismissal; while true,
	 * requestInterstitialAds does nothing.
	 */
	private boolean isInterstitialAdShowing = false;// 插屏广告展示状态
	/**
	 * Only setInterstitialAdsVisibility writes and reads this; true lets an already loaded ad be
	 * shown at once.
	 */
	private boolean isInterstitialAdVisible = true;// 插屏广告是否可见
	/**
	 * Created lazily on the first getInstance call, with no locking.
	 */
	private static MoPubViewFull mopubFull = null;
	/**
	 * Optional receiver of show and failure events; while null, nothing is forwarded.
	 */
	private MopubInterface m_Interface = null;

	public void setInterface(MopubInterface inter) {
		m_Interface = inter;
	}

	private MoPubViewFull() {

	}

	public static MoPubViewFull getInstance() {

		if (mopubFull == null) {
			mopubFull = new MoPubViewFull();
		}
		return mopubFull;

	}

	/**
	 * Relies on interstitialView having been set by createMopubFull or a load; unlike disposal, it
	 * keeps the reference.
	 */
	public void mInterstitialDestroy() {
		this.interstitialView.destroy();

	}

	/**
	 * Stores the activity that later calls use and builds an interstitial for the device's ad
	 * unit, with no listener and no load; requestInterstitialAds or preloadInterstitial later
	 * replace it with a listening instance.
	 */
	public void createMopubFull(Activity ac) {
		context = ac;

			if (CupApplication.isTablet((Activity) context)) {

				interstitialView = new MoPubInterstitial((Activity) context,
						getMetaData("MoPub_tablet_fullscreen"));

			} else {
				interstitialView = new MoPubInterstitial((Activity) context,
						getMetaData("MoPub_phone_fullscreen"));

			}
	

	}

	/**
	 * Returns the manifest meta-data value for key as a string, or null when the key is absent or
	 * the package lookup fails.
	 */
	protected String getMetaData(String key) {
		String metaValue = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			Object o = bundle.get(key);
			if (o != null) {
				metaValue = o.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return metaValue;
	}

	public void disposal() {
		if (interstitialView != null) {
			interstitialView.destroy();
			interstitialView = null;
		}
	}

	/**
	 * 触发展示广告事件
	 */
	public void requestInterstitialAds() {
		// Skips the request while an ad is on screen, so the reload does not destroy a visible
		// interstitial.
		if (!isInterstitialAdShowing) {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					loadInterstitialAds(getInterstitialAdsId(MyType.Interstitial));
				}
			});
		}
	}

	/**
	 * 获取广告ID
	 * 
	 * @param ADS_ID
	 * @return
	 */
	private String getInterstitialAdsId(int ADS_ID) {
		String adsId = null;
		// Only MyType.Interstitial is handled; any other type logs and yields null, which
		// loadInterstitialAds then rejects.
		if (ADS_ID == MyType.Interstitial) {
			if (CupApplication.isTablet((Activity) context)) {
				adsId = getMetaData("MoPub_tablet_fullscreen");

			} else {
				adsId = getMetaData("MoPub_phone_fullscreen");

			}

		} else {
			Log.e("", "getInterstitialAdsId() error,unknow ads type!");
		}

		return adsId;
	}

	/**
	 * 加载插屏广告
	 * 
	 * @param AdsId
	 */
	private void loadInterstitialAds(String AdsId) {
		// Releases the previous ad before a new one takes its place.
		if (this.interstitialView != null) {
			this.interstitialView.destroy();
		}

		if (AdsId != null) {

			this.interstitialView = new MoPubInterstitial((Activity) context,
					AdsId);
			this.interstitialView.setInterstitialAdListener(this);
			this.interstitialView.load();
		} else {
			Log.e("", "loadInterstitialAds() error,AdsId is null!");
		}
	}

	/**
	 * 预加载插屏广告
	 */

	public void preloadInterstitial() {
		if (this.interstitialView != null) {
			this.interstitialView.destroy();
		}
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				String AdsKey = getInterstitialAdsId(MyType.Interstitial);
				// Unlike loadInterstitialAds, this also rejects an id that is empty or only
				// whitespace.
				if (AdsKey != null && !"".equals(AdsKey.trim())) {
					interstitialView = new MoPubInterstitial(
							(Activity) context, AdsKey);
					interstitialView.setInterstitialAdListener(MoPubViewFull.this);
					interstitialView.load();
				} else {
					Log.e("", "preloadAllInterstitial() error,AdsId is null!");
				}
			}
		});
	}
	

	/**
	 * 展示插屏广告
	 * 
	 * @return
	 */
	public boolean showInterstitial() {
		boolean is = false;
		// Returns true only when a ready ad was queued to show. Example: right after
		// createMopubFull nothing has loaded, so isReady is false, a preload is posted and false
		// is returned.
		if (interstitialView != null && interstitialView.isReady()) {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					interstitialView.show();
				}
			});
			is = true;
		} else {

			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {

					// preloadInterstitial posts to the UI thread again, so the new load starts one
					// UI-thread turn later.
					preloadInterstitial();
				}
			});
			is = false;
		}
		
		return is;
	}
	/**
	 * May return null after disposal, or a destroyed instance after mInterstitialDestroy.
	 */
	public MoPubInterstitial getMopubInterstitial(){
		return interstitialView;
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		Log.e("123", "onInterstitialLoaded()");
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {

		// Failures are only forwarded; no retry is scheduled here.
		if (m_Interface != null) {
			m_Interface.onFullFailed();
		}
	}
	public void setInterstitialAdsVisibility(boolean visibility)
	{
		isInterstitialAdVisible = visibility;
		// Shows at once only when made visible and an ad is already loaded; passing false shows
		// nothing and leaves a shown ad on screen.
		if(isInterstitialAdVisible && interstitialView != null && interstitialView.isReady())
		{
		
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					Log.e("123", "setInterstitialAdsVisibility()");
					interstitialView.show();
				}
			});
		}
	}


	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		isInterstitialAdShowing = true;
		CupApplication.IS_SHOW_ADS = true;
		if (m_Interface != null) {
			m_Interface.onFullShow();
		}
	}
	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
	
		// The Handler binds to the calling thread's looper; the flags stay set for 500 ms, so
		// requestInterstitialAds is still blocked during that window.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				CupApplication.IS_SHOW_ADS = false;
				isInterstitialAdShowing = false;
				Log.e("123", "onInterstitialDismissed()");
			}
		}, 500);
		// Starts loading the next ad at once, before the delayed flag reset runs.
		preloadInterstitial();
	

	}

}
