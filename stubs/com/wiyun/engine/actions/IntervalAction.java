/* Stand-in for the WiEngine interval action (see com.wiyun.engine.BaseWYObject): update(t) is
 * called with t going from 0 to 1 over the duration. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class IntervalAction extends FiniteTimeAction {
	private float elapsed;

	@Override
	public void start(Node target) {
		elapsed = 0;
		super.start(target);
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		updated(t);
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	public abstract void update(float t);
}
