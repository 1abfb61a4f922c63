/*
 * Runs a second, separate full-screen interstitial for cross-promotion, using the same singleton,
 * manifest lookup and listener pattern as the main interstitial but with tablet and phone keys
 * from CupApplication constants. It adds an isInterstitialAdLoading flag, set when
 * preloadCrosspromo starts a load and cleared on load or failure, so showCrosspromo does not start
 * a second preload while one is pending. Show and dismiss update CupApplication.IS_SHOW_ADS and
 * the optional MopubInterface, and each dismissal preloads the next ad. createMopubCross must run
 * first to set the activity context.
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

public class MopubCrossPromo implements MoPubInterstitial.InterstitialAdListener {

	private Context context = null;
	private MoPubInterstitial crosspromo;

	private boolean isInterstitialAdShowing = false;// 插屏广告展示状态
	/**
	 * Set when preloadCrosspromo starts a load and cleared by onInterstitialLoaded or
	 * onInterstitialFailed; requestInterstitialAds loads without setting it.
	 */
	private boolean isInterstitialAdLoading = false;// 插屏广告加载状态
	/**
	 * Created lazily on the first getInstance call, with no locking.
	 */
	private static MopubCrossPromo mopubcross = null;
	private MopubInterface m_Interface = null;

	public void setInterface(MopubInterface inter) {
		m_Interface = inter;
	}

	private MopubCrossPromo() {

	}

	public static MopubCrossPromo getInstance() {

		if (mopubcross == null) {
			mopubcross = new MopubCrossPromo();
		}
		return mopubcross;

	}

	public void mInterstitialDestroy() {
		this.crosspromo.destroy();

	}

	/**
	 * Sets the context and builds an interstitial with no listener and no load; preloadCrosspromo
	 * or requestInterstitialAds later replace it with one that reports to this class.
	 */
	public void createMopubCross(Activity ac) {
		context = ac;
			if (CupApplication.isTablet((Activity) context)) {

				crosspromo = new MoPubInterstitial((Activity) context,
						getMetaData(CupApplication.TABLET_CROSSPROMO_FULL));

			} else {
				crosspromo = new MoPubInterstitial((Activity) context,
						getMetaData(CupApplication.PHONE_CROSSPROMO_FULL));

			}


	}

	/**
	 * 触发展示广告事件
	 */
	public void requestInterstitialAds() {
		// Ignored while a cross-promo ad is on screen.
		if (!isInterstitialAdShowing) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadInterstitialAds(getInterstitialAdsId(MyType.Cross));
				}
			});
		}
	}

	/**
	 * 加载插屏广告
	 * 
	 * @param AdsId
	 */
	private void loadInterstitialAds(String AdsId) {
		if (this.crosspromo != null) {
			this.crosspromo.destroy();
		}

		// Only a null id is rejected here; preloadCrosspromo also rejects blank ids.
		if (AdsId != null) {

			this.crosspromo = new MoPubInterstitial((Activity) context, AdsId);
			this.crosspromo.setInterstitialAdListener(this);
			this.crosspromo.load();
		} else {
			Log.e("", "loadInterstitialAds() error,AdsId is null!");
		}
	}

	public void disposal() {
		// Nulling the field after destroy means a later showCrosspromo finds no ad and starts a
		// preload.
		if (this.crosspromo != null) {
			this.crosspromo.destroy();
			this.crosspromo = null;
		}

	}

	/**
	 * Returns the manifest meta-data value as a string, or null when the key is missing or the
	 * package is not found.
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

	/**
	 * 获取广告ID
	 * 
	 * @param ADS_ID
	 * @return
	 */
	private String getInterstitialAdsId(int ADS_ID) {
		String adsId = null;
		// Only MyType.Cross is accepted; any other type logs and returns null.
		if (ADS_ID == MyType.Cross) {
			if (CupApplication.isTablet((Activity) context)) {
				adsId = getMetaData(CupApplication.TABLET_CROSSPROMO_FULL);

			} else {
				adsId = getMetaData(CupApplication.PHONE_CROSSPROMO_FULL);

			}

		} else {
			Log.e("", "getCrossAdsId() error,unknow ads type!");
		}

		return adsId;
	}

	public void preloadCrosspromo() {

		// The old ad is destroyed on the calling thread; its replacement is built on the UI
		// thread.
		if (this.crosspromo != null) {
			this.crosspromo.destroy();
		}
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {

				// to load the advertisement
				String AdsKey = getInterstitialAdsId(MyType.Cross);
				if (AdsKey != null && !"".equals(AdsKey.trim())) {
					crosspromo = new MoPubInterstitial((Activity) context,
							AdsKey);
					crosspromo.setInterstitialAdListener(MopubCrossPromo.this);
					// Set before load, so a showCrosspromo call during loading does not queue a
					// second preload.
					isInterstitialAdLoading = true;
					crosspromo.load();
					
					Log.e("cross", "preloadCrosspromo()");
				} else {
					Log.e("", "preloadCrosspromo() error,AdsId is null!");
				}
			}
		});
	}

	/**
	 * 展示插屏广告
	 * 
	 * @return
	 */
	public boolean showCrosspromo() {
		// Returns true only when a show was queued; otherwise a preload starts, unless one is
		// still loading, and false is returned.
		boolean is = crosspromo != null && crosspromo.isReady();
		if (is) {
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					Log.e("Crosspromo", "showCrosspromo()");
					crosspromo.show();
				}
			});
		} else {
			// Example: the first call after createMopubCross finds isReady and the loading flag
			// both false, so it preloads; a second call before the load finishes sees the flag
			// true and does nothing.
			if (!isInterstitialAdLoading)
				preloadCrosspromo();
		}
		return is;
	}

	public MoPubInterstitial getMopubCross() {
		return crosspromo;
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// The ad is now ready, so the next showCrosspromo shows it instead of preloading.
		isInterstitialAdLoading = false;
		Log.e("cross", "onCrossLoaded()");

	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		// Clearing the flag on failure lets the next showCrosspromo call start a fresh preload.
		isInterstitialAdLoading = false;

		Log.e("cross", "onCrossFailed()     " + errorCode.toString());

		if (m_Interface != null) {
			m_Interface.onFullFailed();
		}

	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		isInterstitialAdShowing = true;
		// This is the same global flag the main interstitial sets.
		CupApplication.IS_SHOW_ADS = true;
		Log.e("cross", "onCrossShown()");

		if (m_Interface != null) {
			m_Interface.onFullShow();
		}
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		// The Handler binds to the calling thread's looper; the flags clear 500 ms after
		// dismissal, while the preload below starts at once.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				CupApplication.IS_SHOW_ADS = false;
				isInterstitialAdShowing = false;
				Log.e("123", "onCrossDismissed()");
			}
		}, 500);
		preloadCrosspromo();
	}

}
