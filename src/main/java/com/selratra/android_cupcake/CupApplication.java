/*
 * Sets up the application at startup: it assigns the version and ingredient image path, runs the
 * base setup, then fixes the platform code, clears the ad flag and points the shared popup dialog
 * at its background and button images. It also holds constants and mutable static state shared
 * across the app, such as sound asset paths, ad unit keys, playback volume and the UI image
 * folder, plus a screen-size check used to tell tablets from phones.
 */
package com.selratra.android_cupcake;

import android.app.Activity;
import android.content.res.Configuration;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.widget.MKDialogFactory;

public class CupApplication extends BaseApplication{
	public final static String SOUNDS_PATH = "sounds/";
	public final static String IMAGE_INGREDIENTS_PATH = "images/ingredients/";
	public final static String MOPUB_PHONE_BANNER = "MoPub_phone_banner";
	public final static String MOPUB_PHONE_FULLSCREEN = "MoPub_phone_fullscreen";
	public final static String MOPUB_TABLET_BANNER = "MoPub_tablet_banner";
	public final static String MOPUB_TABLET_FULLSCREEN = "MoPub_tablet_fullscreen";
	
	public static boolean isMopubFullShow = false;
	/**
	 * Playback volume passed with short sound effects, for example when a cup is dropped into a
	 * slot.
	 */
	public static float volume = 0.8f;
	public static boolean musicClick = false;
	/**
	 * Mutable, but the dialog image paths below are built from it once in onCreate, so changing it
	 * later does not change them.
	 */
	public static String uiPath = "images/ui/";
	
	public static String TABLET_CROSSPROMO_FULL = "MoPub_tablet_crosspromo";
	public static String PHONE_CROSSPROMO_FULL = "MoPub_phone_crosspromo";

	@Override
	public void onCreate() {
		VERSION = 7;
		IMAGE_PATH = IMAGE_INGREDIENTS_PATH;
		super.onCreate();
		// Assigned after super.onCreate() returns, so these are the values in place once startup
		// finishes.
		PLATFORM = 32;
		IS_SHOW_ADS = false;
		MKDialogFactory.getInstance().setBgPath(
				uiPath + "popup.png");
		MKDialogFactory.getInstance().setBtnPath(
				uiPath + "btn.png");
		MKDialogFactory.getInstance().setOkPath(
				uiPath + "btn.png");
	}

	/**
	 * Each path is the sounds folder plus a file name, so ADD becomes "sounds/add.mp3".
	 */
	public interface Sounds {
		public final String ADD = SOUNDS_PATH + "add.mp3";
		public final String STIR = SOUNDS_PATH + "stir.mp3";
		public final String BACK = SOUNDS_PATH + "previous.mp3";
		public final String NEXT = SOUNDS_PATH + "next.mp3";
		public final String MIX = SOUNDS_PATH + "mix.mp3";
		public final String START = SOUNDS_PATH + "start.mp3";
		public final String EAT = SOUNDS_PATH + "eat.mp3";
		public final String BLENDER = SOUNDS_PATH + "blender.mp3";
		public final String RESET = SOUNDS_PATH + "reset.mp3";
		public final String MIX_BATTER = SOUNDS_PATH +"mix_batter.mp3";
		public final String CUT = SOUNDS_PATH +"add_cut.mp3";
		public final String DANG = SOUNDS_PATH +"oven3.mp3";
		public final String SELECT = SOUNDS_PATH + "select.mp3";
		public final String OPEN = SOUNDS_PATH + "oven_open.mp3";
		public final String ROTATE = SOUNDS_PATH + "oven2.mp3";
		public final String TIME2 = SOUNDS_PATH +"time2.mp3";
		public final String ADD_MILK = SOUNDS_PATH + "addmilk.mp3";
		public final String ADD_EGG = SOUNDS_PATH +"addegg.mp3";
		public final String ADD_BUTTER = SOUNDS_PATH +"addbutter.mp3";
		public final String ADD_SALT = SOUNDS_PATH +"add_salt.mp3";
		public final String ADD_POWDER = SOUNDS_PATH + "addpowder.mp3";
		public final String DELETE =SOUNDS_PATH +"delete.mp3";
		public final String BG = SOUNDS_PATH +"bg_bh01.mp3";
	}
	
	/**
	 * Masks out the screen size bits and compares them to LARGE, so both large and extra-large
	 * screens count as tablets.
	 */
	public static boolean isTablet(Activity act) {
		return (act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
