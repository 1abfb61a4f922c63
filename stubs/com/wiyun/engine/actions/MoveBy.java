/* Stand-in for the WiEngine relative move (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveBy extends IntervalAction {
	private float dx, dy, sx, sy;

	public static MoveBy make(float duration, float dx, float dy) {
		MoveBy a = new MoveBy();
		a.duration = duration;
		a.dx = dx;
		a.dy = dy;
		return a;
	}

	@Override
	public void start(Node target) {
		sx = target.getPositionX();
		sy = target.getPositionY();
		super.start(target);
	}

	@Override
	public void update(float t) {
		target.setPosition(sx + dx * t, sy + dy * t);
	}

	@Override
	public Action copy() {
		return make(duration, dx, dy);
	}

	@Override
	public Action reverse() {
		return make(duration, -dx, -dy);
	}
}
