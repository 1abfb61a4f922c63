/* Stand-in for the WiEngine instant action (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

public abstract class InstantAction extends FiniteTimeAction {
	private boolean done;

	@Override
	public void step(float dt) {
		if (!done) {
			done = true;
			fire();
		}
	}

	@Override
	public void start(com.wiyun.engine.nodes.Node target) {
		done = false;
		super.start(target);
	}

	@Override
	public boolean isDone() {
		return done;
	}

	protected abstract void fire();
}
