/* Stand-in for the WiEngine call action (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends InstantAction {
	private TargetSelector selector;

	public static CallFunc make(TargetSelector selector) {
		CallFunc a = new CallFunc();
		a.selector = selector;
		return a;
	}

	public static CallFunc make(Object target, String selector) {
		return make(new TargetSelector(target, selector, null));
	}

	@Override
	protected void fire() {
		selector.invoke();
	}

	@Override
	public Action copy() {
		return make(selector);
	}
}
