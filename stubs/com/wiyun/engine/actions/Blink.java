/* Stand-in for the WiEngine blink (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

public class Blink extends IntervalAction {
	private int times;

	public static Blink make(float duration, int times) {
		Blink a = new Blink();
		a.duration = duration;
		a.times = times;
		return a;
	}

	@Override
	public void update(float t) {
		target.setVisible(t >= 1 || (t * times) % 1 < 0.5f);
	}

	@Override
	public Action copy() {
		return make(duration, times);
	}
}
