/*
 * Scene that holds a supplied layer as its current layer and returns false from onBackButton.
 */
package com.selratra.android_cupcake.adslayer;

import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.BaseScene;

public class MopubScene extends BaseScene {
	public MopubScene(BaseLayer currentLayer) {
		super();
		this.currentLayer = currentLayer;
	}

	@Override
	protected boolean onBackButton() {
		return false;
	}
}
