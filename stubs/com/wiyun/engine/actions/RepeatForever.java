/* Stand-in for the WiEngine endless repeat (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private FiniteTimeAction inner;

	public static RepeatForever make(FiniteTimeAction inner) {
		RepeatForever r = new RepeatForever();
		r.inner = inner;
		return r;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		inner.start(target);
	}

	@Override
	public void step(float dt) {
		inner.step(dt);
		if (inner.isDone()) {
			inner.stop();
			inner.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public Action copy() {
		return make((FiniteTimeAction) inner.copy());
	}
}
