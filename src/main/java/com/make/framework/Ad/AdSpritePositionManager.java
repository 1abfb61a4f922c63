package com.make.framework.Ad;

import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.Node;

import java.util.LinkedHashMap;

/**
 * Sprites that must stay clear of the banner: each one is moved up by the banner's height from
 * the place it had when it was added.
 */
public class AdSpritePositionManager {
	private static final AdSpritePositionManager instance = new AdSpritePositionManager();
	/**
	 * Holds each sprite's Y from before it was raised, in the order the sprites were added.
	 */
	private final LinkedHashMap<Node, Float> baseY = new LinkedHashMap<Node, Float>();

	public static AdSpritePositionManager getInstance() {
		return instance;
	}

	public void addAdSprite(Node node) {
		// Add a node only once. A second add records its already raised Y as the base.
		baseY.put(node, node.getPositionY());
		node.setPosition(node.getPositionX(), node.getPositionY() + BaseApplication.AD_HEIGHT);
	}

	public void removAdSprite(Node node) {
		Float y = baseY.remove(node);
		// A node that was never added stays where it is.
		if (y != null) {
			node.setPosition(node.getPositionX(), y);
		}
	}

	public void updateAdSpritePosition() {
		// Call this after AD_HEIGHT changes. Positions are rebuilt from the base Y, so repeated
		// calls don't stack.
		for (Node node : baseY.keySet()) {
			node.setPosition(node.getPositionX(), baseY.get(node) + BaseApplication.AD_HEIGHT);
		}
	}
}
