/*
 * Stand-in for the WiEngine game engine (com.wiyun.engine), which is not in this repository.
 * A plain Java object tree that lets the game run under Robolectric: nothing is rendered.
 * Base of engine objects: a pointer-like id that maps back to the live object.
 */
package com.wiyun.engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BaseWYObject {
	private static final HashMap<Integer, WeakReference<BaseWYObject>> objects = new HashMap<Integer, WeakReference<BaseWYObject>>();
	private static int nextPointer = 1;
	private final int pointer;

	protected BaseWYObject() {
		pointer = nextPointer++;
		objects.put(pointer, new WeakReference<BaseWYObject>(this));
	}

	public int getPointer() {
		return pointer;
	}

	/** Engine objects are garbage collected here, so this only returns the object. */
	public BaseWYObject autoRelease() {
		return this;
	}

	protected static BaseWYObject fromPointer(int pointer) {
		WeakReference<BaseWYObject> ref = objects.get(pointer);
		return ref == null ? null : ref.get();
	}
}
