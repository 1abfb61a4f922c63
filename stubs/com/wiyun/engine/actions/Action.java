/* Stand-in for the WiEngine action (see com.wiyun.engine.BaseWYObject): advanced by the Director's
 * frame loop; its callback hears start, update and stop. A finished action can be run again. */
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseWYObject {
	public interface Callback {
		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float progress);
	}

	protected Node target;
	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void start(Node target) {
		this.target = target;
		if (callback != null) {
			callback.onStart(getPointer());
		}
	}

	public abstract void step(float dt);

	public abstract boolean isDone();

	public void stop() {
		if (callback != null) {
			callback.onStop(getPointer());
		}
	}

	protected void updated(float t) {
		if (callback != null) {
			callback.onUpdate(getPointer(), t);
		}
	}

	public abstract Action copy();

	public Action reverse() {
		return copy();
	}
}
