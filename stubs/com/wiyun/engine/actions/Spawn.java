/* Stand-in for the WiEngine parallel actions (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Spawn extends FiniteTimeAction {
	private FiniteTimeAction[] actions;

	public static Spawn make(FiniteTimeAction... actions) {
		Spawn s = new Spawn();
		s.actions = actions;
		for (FiniteTimeAction a : actions) {
			s.duration = Math.max(s.duration, a.getDuration());
		}
		return s;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		for (FiniteTimeAction a : actions) {
			a.start(target);
		}
	}

	@Override
	public void step(float dt) {
		for (FiniteTimeAction a : actions) {
			if (!a.isDone()) {
				a.step(dt);
				if (a.isDone()) {
					a.stop();
				}
			}
		}
	}

	@Override
	public boolean isDone() {
		for (FiniteTimeAction a : actions) {
			if (!a.isDone()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Action copy() {
		FiniteTimeAction[] copies = new FiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++) {
			copies[i] = (FiniteTimeAction) actions[i].copy();
		}
		return make(copies);
	}
}
