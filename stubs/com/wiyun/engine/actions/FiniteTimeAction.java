/* Stand-in for the WiEngine timed action (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.actions;

public abstract class FiniteTimeAction extends Action {
	protected float duration;

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}
}
