package com.make.framework.io;

import android.content.SharedPreferences;

import com.make.framework.app.base.BaseApplication;

/**
 * The app's settings that outlive the process: its version and platform code.
 */
public class AppSettings {
	private static final AppSettings instance = new AppSettings();

	public static AppSettings getInstance() {
		return instance;
	}

	public void save(SharedPreferences prefs) {
		// commit writes synchronously. The values stored are the current statics, which are 0 if
		// never set.
		prefs.edit().putInt("version", BaseApplication.VERSION).putInt("platform", BaseApplication.PLATFORM).commit();
	}
}
