/* Stand-in for the WiEngine rotation (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateBy extends IntervalAction {
	private float angle, start;

	public static RotateBy make(float duration, float angle) {
		RotateBy a = new RotateBy();
		a.duration = duration;
		a.angle = angle;
		return a;
	}

	@Override
	public void start(Node target) {
		start = target.getRotation();
		super.start(target);
	}

	@Override
	public void update(float t) {
		target.setRotation(start + angle * t);
	}

	@Override
	public Action copy() {
		return make(duration, angle);
	}

	@Override
	public Action reverse() {
		return make(duration, -angle);
	}
}
