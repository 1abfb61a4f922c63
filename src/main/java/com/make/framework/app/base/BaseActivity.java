package com.make.framework.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.common.android.LaunchActivity;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.scene.BaseScene;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.HomeScene;
import com.make.framework.scene.ShopScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

import java.util.ArrayList;

/**
 * Hosts the engine view and the game's scene stack, sets up billing, and passes the activity's
 * pause and resume to the engine and the current scene.
 */
public abstract class BaseActivity extends LaunchActivity {
	private static final ArrayList<BaseScene> scenes = new ArrayList<BaseScene>();
	protected static BaseScene currentScene;
	protected BaseScene homeScene;
	protected WYGLSurfaceView mSurfaceview;
	protected boolean isInitLock, isLock;
	protected Class<?> stringArrayClass;
	protected String[] showPackageNames;
	private BroadcastReceiver lockReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSurfaceview = new WYGLSurfaceView(this);
		setContentView(mSurfaceview);
		mSurfaceview.requestFocus();
		Director.getInstance().attachInView(mSurfaceview);
		// The scene list and currentScene are static and outlive the activity, so a recreated
		// activity starts from an empty stack.
		scenes.clear();
		currentScene = null;
		// Must run before billing is set up, because init reads stringArrayClass and
		// showPackageNames.
		initNecessaryInfo();
		InAppBilling.getInstance().init(this, stringArrayClass, showPackageNames);
		// Runs after initNecessaryInfo, so a platform code set there is the one the session gets.
		onStartSession();
		// The home scene is built once onCreate has returned, when the subclass has finished its own set-up.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				createHomeScene();
				changeScene(homeScene);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
		// Stays null until the posted home scene has been pushed, for example on the first resume
		// after creation.
		if (currentScene != null) {
			// Passes true here, where changeScene and popScene pass false.
			currentScene.onResume(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
		if (currentScene != null) {
			currentScene.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set only when initLockScreenReceiver ran. Unregistering a receiver that was never
		// registered would throw.
		if (lockReceiver != null) {
			unregisterReceiver(lockReceiver);
		}
	}

	/** Follows the screen turning off and the user coming back. */
	protected void initLockScreenReceiver() {
		lockReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// isLock becomes true when the screen turns off and false again when the user
				// unlocks.
				isLock = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(lockReceiver, filter);
		isInitLock = true;
	}

	protected void registerPublicKey(String key) {
		InAppBilling.getInstance().registerPublicKey(key);
	}

	/** Restores the purchases made before. */
	public abstract void doRestore();

	/** Sets stringArrayClass, showPackageNames and the billing key. */
	public abstract void initNecessaryInfo();

	/** Sets homeScene. */
	public abstract void createHomeScene();

	/** Runs a scene over the current one. */
	public static void changeScene(BaseScene scene) {
		// The Director's stack and scenes must stay in step: one push here, one pop in popScene.
		Director.getInstance().pushScene(scene);
		scenes.add(scene);
		currentScene = scene;
		scene.onResume(false);
	}

	public static BaseScene getCurrentScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	/** Takes the top scene off the stack for good, after the Director popped it. */
	protected static void unRegisterTopScene() {
		// Popping an empty list does nothing.
		if (!scenes.isEmpty()) {
			// The removed scene is released and must not be pushed again.
			scenes.remove(scenes.size() - 1).release();
		}
	}

	/** Returns to the scene beneath; the home scene resumes unless the favourites or shop were left. */
	public static void popScene() {
		// Read before the pop, while currentScene is still the scene being left.
		boolean isShopOrFavorite = currentScene instanceof FavoriteScene || currentScene instanceof ShopScene;
		Director.getInstance().popScene();
		unRegisterTopScene();
		currentScene = getCurrentScene();
		// Coming back from the shop or the favourites does not resume the home scene again. An
		// emptied stack leaves currentScene null, so nothing resumes.
		if (currentScene instanceof HomeScene && !isShopOrFavorite) {
			currentScene.onResume(false);
		}
	}

	/** Plays a sound at a volume; 0 is silent. */
	public static void playSound(Sound sound, float volume) {
		// A null sound, or a volume of 0 or less, plays nothing.
		if (sound != null && volume > 0) {
			sound.play(volume);
		}
	}

	public static void playMusic(Music music, boolean loop, float volume) {
		// A null music is ignored. Looping and volume are set before play, so the playback starts
		// with them.
		if (music != null) {
			music.setLooping(loop);
			music.setVolume(volume);
			music.play();
		}
	}
}
