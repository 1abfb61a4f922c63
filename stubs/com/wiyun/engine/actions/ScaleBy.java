/* Stand-in for the WiEngine scaling (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleBy extends IntervalAction {
	private float scale, start;

	public static ScaleBy make(float duration, float scale) {
		ScaleBy a = new ScaleBy();
		a.duration = duration;
		a.scale = scale;
		return a;
	}

	@Override
	public void start(Node target) {
		start = target.getScale();
		super.start(target);
	}

	@Override
	public void update(float t) {
		target.setScale(start * (1 + (scale - 1) * t));
	}

	@Override
	public Action copy() {
		return make(duration, scale);
	}

	@Override
	public Action reverse() {
		return make(duration, 1 / scale);
	}
}
