package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

import java.util.List;

/**
 * A scene around one current layer, which gets the resume, pause and BACK key of the scene.
 */
public abstract class BaseScene extends Scene {
	/**
	 * Subclasses set this in their constructors. resume, pause, release and BACK all use it.
	 */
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

	/** Offers BACK to the layers inside a node, the topmost first, and then to the node's own layer. */
	protected boolean dispatchBack(Node node) {
		List<Node> children = node.getChildren();
		for (int i = children.size() - 1; i >= 0; i--) {
			if (children.get(i).isVisible() && dispatchBack(children.get(i))) {
				return true;
			}
		}
		return node instanceof BaseLayer && ((BaseLayer) node).onBack();
	}

	@Override
	protected abstract boolean onBackButton();
}
