/* Stand-in for the WiEngine bounce easing (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Node;

public class EaseBounceIn extends IntervalAction {
	private IntervalAction inner;

	public static EaseBounceIn make(IntervalAction inner) {
		EaseBounceIn e = new EaseBounceIn();
		e.inner = inner;
		e.setDuration(inner.getDuration());
		return e;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		inner.start(target);
	}

	@Override
	public void update(float t) {
		float u = 1 - t;
		float out;
		if (u < 1 / 2.75f) {
			out = 7.5625f * u * u;
		} else if (u < 2 / 2.75f) {
			u -= 1.5f / 2.75f;
			out = 7.5625f * u * u + 0.75f;
		} else if (u < 2.5f / 2.75f) {
			u -= 2.25f / 2.75f;
			out = 7.5625f * u * u + 0.9375f;
		} else {
			u -= 2.625f / 2.75f;
			out = 7.5625f * u * u + 0.984375f;
		}
		inner.update(1 - out);
	}

	@Override
	public Action copy() {
		return make((IntervalAction) inner.copy());
	}
}
