package com.common.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.analytics.Analytics;
import com.newsblast.NewsBlast;

/**
 * The common start of the maker's apps: the analytics session, the news message shown over the
 * game, and the rate-us hook.
 */
public abstract class LaunchActivity extends Activity {
	private int platformCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation, after the platform's own onCreate. It is empty here, so the
		// rate-us hook is whatever a subclass puts in init_RateUs.
		init_RateUs();
	}

	protected void onStartSession() {
		// The platform code reads 0 until setPlatformCode has run, so set it before the session
		// starts.
		Analytics.startSession(getPlatformCode(), getDebugMode(), enableEvent());
	}

	public void endSession() {
		Analytics.endSession();
	}

	/** Asks the news service for a message and shows it. */
	protected void initNewsBlast() {
		String message = NewsBlast.fetchMessage(getPlatformCode());
		// When the service has no message, nothing is shown.
		if (message != null) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	protected void againDoNewBalst() {
		initNewsBlast();
	}

	/** Sets up asking the player to rate the app. */
	protected void init_RateUs() {
	}

	public void setPlatformCode(int code) {
		platformCode = code;
	}

	public int getPlatformCode() {
		return platformCode;
	}

	public abstract boolean getDebugMode();

	public abstract boolean enableEvent();
}
