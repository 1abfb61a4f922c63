/* Stand-in for the WiEngine selector (see com.wiyun.engine.BaseWYObject): calls a public method
 * by its "name(Type,Type)" signature, or "name" for no arguments. */
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String selector;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.selector = selector;
		this.args = args == null ? new Object[0] : args;
	}

	/** Calls the method, with the first argument replaced by delta when there is one. */
	public void invoke(float delta) {
		if (args.length > 0 && args[0] instanceof Float) {
			args[0] = delta;
		}
		invoke();
	}

	public void invoke() {
		int open = selector.indexOf('(');
		String name = open < 0 ? selector : selector.substring(0, open);
		String[] types = open < 0 || selector.indexOf(')') == open + 1 ? new String[0]
				: selector.substring(open + 1, selector.indexOf(')')).split(",");
		for (Method m : target.getClass().getMethods()) {
			if (!m.getName().equals(name) || m.getParameterTypes().length != types.length) {
				continue;
			}
			boolean same = true;
			for (int i = 0; i < types.length; i++) {
				same &= m.getParameterTypes()[i].getSimpleName().equals(types[i].trim());
			}
			if (same) {
				try {
					m.invoke(target, types.length == 0 ? new Object[0] : args);
				} catch (java.lang.reflect.InvocationTargetException e) {
					if (e.getCause() instanceof RuntimeException) {
						throw (RuntimeException) e.getCause();
					}
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
		throw new IllegalArgumentException("no public method " + selector + " on " + target.getClass());
	}
}
