/* Stand-in for the WiEngine move (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

public class MoveTo extends IntervalAction {
	private float sx, sy, ex, ey;

	public static MoveTo make(float duration, float sx, float sy, float ex, float ey) {
		MoveTo a = new MoveTo();
		a.duration = duration;
		a.sx = sx;
		a.sy = sy;
		a.ex = ex;
		a.ey = ey;
		return a;
	}

	@Override
	public void update(float t) {
		target.setPosition(sx + (ex - sx) * t, sy + (ey - sy) * t);
	}

	@Override
	public Action copy() {
		return make(duration, sx, sy, ex, ey);
	}

	@Override
	public Action reverse() {
		return make(duration, ex, ey, sx, sy);
	}
}
