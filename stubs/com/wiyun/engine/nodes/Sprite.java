/* Stand-in for the WiEngine sprite (see com.wiyun.engine.BaseWYObject): a node whose content size
 * is its texture's size, anchored at its centre. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D texture;

	public Sprite(Texture2D texture) {
		setAnchor(0.5f, 0.5f);
		setTexture(texture);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite from_3(int pointer) {
		return (Sprite) from(pointer);
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		if (texture != null) {
			setContentSize(texture.getWidth(), texture.getHeight());
		}
	}
}
