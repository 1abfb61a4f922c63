/* Stand-in for the WiEngine delay (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction {
	public static DelayTime make(float duration) {
		DelayTime a = new DelayTime();
		a.duration = duration;
		return a;
	}

	@Override
	public void update(float t) {
	}

	@Override
	public Action copy() {
		return make(duration);
	}
}
