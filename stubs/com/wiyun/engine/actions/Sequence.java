/* Stand-in for the WiEngine sequence (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends FiniteTimeAction {
	private FiniteTimeAction[] actions;
	private int index;

	public static Sequence make(FiniteTimeAction first, FiniteTimeAction... rest) {
		Sequence s = new Sequence();
		s.actions = new FiniteTimeAction[rest.length + 1];
		s.actions[0] = first;
		System.arraycopy(rest, 0, s.actions, 1, rest.length);
		for (FiniteTimeAction a : s.actions) {
			s.duration += a.getDuration();
		}
		return s;
	}

	@Override
	public void start(Node target) {
		index = 0;
		super.start(target);
		actions[0].start(target);
	}

	@Override
	public void step(float dt) {
		actions[index].step(dt);
		while (actions[index].isDone()) {
			actions[index].stop();
			if (++index == actions.length) {
				return;
			}
			actions[index].start(target);
			actions[index].step(0);
		}
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}

	@Override
	public Action copy() {
		FiniteTimeAction[] rest = new FiniteTimeAction[actions.length - 1];
		for (int i = 1; i < actions.length; i++) {
			rest[i - 1] = (FiniteTimeAction) actions[i].copy();
		}
		return make((FiniteTimeAction) actions[0].copy(), rest);
	}
}
