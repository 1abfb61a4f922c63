package com.make.framework.scene;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.layers.BaseLayer;

/**
 * The favourites; BACK closes what the layer has open, else returns to the scene before.
 */
public class FavoriteScene extends BaseScene {
	public FavoriteScene(BaseLayer layer) {
		currentLayer = layer;
		addChild(layer);
	}

	@Override
	protected boolean onBackButton() {
		if (!dispatchBack(currentLayer)) {
			BaseActivity.popScene();
		}
		return true;
	}
}
