/* Stand-in for the WiEngine frame animation (see com.wiyun.engine.BaseWYObject): it sets the
 * sprite's texture to the frame of the moment. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;

public class Animate extends IntervalAction {
	private Animation animation;

	public static Animate make(Animation animation) {
		Animate a = new Animate();
		a.animation = animation;
		a.duration = animation.getFrameDuration() * animation.getFrames().length;
		return a;
	}

	@Override
	public void update(float t) {
		int n = animation.getFrames().length;
		((Sprite) target).setTexture(animation.getFrames()[Math.min(n - 1, (int) (t * n))]);
	}

	@Override
	public Action copy() {
		return make(animation);
	}
}
