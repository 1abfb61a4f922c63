/* Stand-in for the WiEngine layer (see com.wiyun.engine.BaseWYObject): a full-screen node placed
 * by its lower-left corner. */
package com.wiyun.engine.nodes;

public class Layer extends Node {
	public Layer() {
		setRelativeAnchorPoint(false);
		setContentSize(Director.BASE_WIDTH, Director.BASE_HEIGHT);
	}
}
