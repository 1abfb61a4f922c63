package com.make.framework.app.base;

import android.app.Application;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide settings of the game.
 */
public class BaseApplication extends Application {
	/**
	 * Both read 0 until something sets them.
	 */
	public static int VERSION, PLATFORM;
	/** True while a full-screen ad is on screen. */
	public static boolean IS_SHOW_ADS;
	public static boolean DEBUG_INFO = false;
	public static final int BASE_WIDTH = 800, BASE_HEIGHT = 480;
	/** The item icons of each decoration category, by category name. */
	public static HashMap<String, ArrayList<Texture2D>> type_icons = new HashMap<String, ArrayList<Texture2D>>();
	/** The folder of the decoration items, one subfolder per category. */
	public static String IMAGE_PATH;
	public static String appPackageName;
	/** The banner's height, that sprites kept clear of it move up by. */
	public static int AD_HEIGHT;

	@Override
	public void onCreate() {
		super.onCreate();
		// AD_HEIGHT stays 0 until the banner's height is known, and until then sprites kept clear
		// of the banner don't move.
		PLATFORM = 0;
		IS_SHOW_ADS = false;
		AD_HEIGHT = 0;
	}
}
