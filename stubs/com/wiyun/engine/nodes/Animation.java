/* Stand-in for the WiEngine animation (see com.wiyun.engine.BaseWYObject): frames and their time. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Animation {
	private final float frameDuration;
	private final Texture2D[] frames;

	public Animation(int id, float frameDuration, Texture2D... frames) {
		this.frameDuration = frameDuration;
		this.frames = frames;
	}

	public float getFrameDuration() {
		return frameDuration;
	}

	public Texture2D[] getFrames() {
		return frames;
	}
}
