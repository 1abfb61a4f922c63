/* Stand-in for the WiEngine scene (see com.wiyun.engine.BaseWYObject): the root of a node tree. */
package com.wiyun.engine.nodes;

public class Scene extends Layer {
	public Scene() {
	}
}
