package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Scene;

/**
 * A scene around one current layer, which gets the resume, pause and BACK key of the scene.
 */
public abstract class BaseScene extends Scene {
	protected BaseLayer currentLayer;

	public BaseScene() {
		setKeyEnabled(true);
	}

	public BaseLayer getCurrentLayer() {
		return currentLayer;
	}

	public void onResume(boolean isResume) {
		currentLayer.resume(isResume);
	}

	public void onPause() {
		currentLayer.pause();
	}

	/** The scene is gone for good. */
	public void release() {
		currentLayer.release();
	}

	@Override
	protected abstract boolean onBackButton();
}
