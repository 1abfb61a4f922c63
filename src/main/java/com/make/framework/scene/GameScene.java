package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

import java.util.ArrayList;

/**
 * The game: a stack of layers, the top one current and shown.
 */
public class GameScene extends BaseScene {
	private final ArrayList<BaseLayer> layers = new ArrayList<BaseLayer>();

	public GameScene(BaseLayer layer) {
		currentLayer = layer;
		layers.add(layer);
		addChild(layer);
	}

	/** Shows a layer over the current one, which is removed for good or kept hidden beneath. */
	public void addLayer(BaseLayer layer, boolean removeCurrent) {
		BaseLayer previous = currentLayer;
		previous.pause();
		if (removeCurrent) {
			layers.remove(previous);
			removeChild(previous, true);
			previous.onRemoved();
			previous.release();
		} else {
			previous.setVisible(false);
		}
		layers.add(layer);
		addChild(layer);
		currentLayer = layer;
		layer.resume(false);
	}

	/** Removes the current layer and shows the one beneath again. */
	public void backLayer() {
		// The stack must hold at least two layers. With one, layers.get(-1) throws after the
		// removal.
		BaseLayer done = layers.remove(layers.size() - 1);
		removeChild(done, true);
		done.onRemoved();
		done.release();
		currentLayer = layers.get(layers.size() - 1);
		currentLayer.setVisible(true);
		currentLayer.resume(false);
	}

	@Override
	public void release() {
		for (BaseLayer layer : layers) {
			layer.release();
		}
	}

	@Override
	protected boolean onBackButton() {
		return dispatchBack(currentLayer);
	}
}
