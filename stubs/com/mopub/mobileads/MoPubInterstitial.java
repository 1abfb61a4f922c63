/* Stand-in for the MoPub SDK's interstitial: no network call. Loading gets ready (or fails when
 * the device is offline), and show() puts up a plain full-screen placeholder that reports shown
 * and, when the user taps it closed, dismissed. */
package com.mopub.mobileads;

import android.app.Activity;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private InterstitialAdListener listener;
	private boolean ready;
	private TextView placeholder;

	/**
	 * The real SDK requests ads for adUnitId; this stub ignores it.
	 */
	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setInterstitialAdListener(InterstitialAdListener l) {
		listener = l;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo();
				if (info == null || !info.isConnected()) {
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_CONNECTION);
				} else {
					ready = true;
					listener.onInterstitialLoaded(MoPubInterstitial.this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready || listener == null) {
			return;
		}
		ready = false;
		placeholder = new TextView(activity);
		placeholder.setText("Ad");
		placeholder.setBackgroundColor(Color.DKGRAY);
		placeholder.setTextColor(Color.WHITE);
		// A tap only dismisses; onInterstitialClicked is never called here, while the real SDK
		// reports taps on the ad as clicks.
		placeholder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
				if (listener != null) {
					listener.onInterstitialDismissed(MoPubInterstitial.this);
				}
			}
		});
		activity.addContentView(placeholder,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listener.onInterstitialShown(this);
	}

	private void close() {
		if (placeholder != null) {
			((ViewGroup) placeholder.getParent()).removeView(placeholder);
			placeholder = null;
		}
	}

	public void destroy() {
		close();
		listener = null;
		ready = false;
	}
}
