package com.make.framework.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task off the UI thread and hands its result to a callback on the UI thread.
 */
public class AsyncTaskFactory {
	public interface Task {
		Object doInBackground();
	}

	public interface Callback {
		void onComplete(Object result);
	}

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	/**
	 * Each call starts a new thread. The result, null included, is posted to the main looper. If
	 * doInBackground throws, the thread ends and the callback never runs.
	 */
	public void addSyncTask(final Task task, final Callback callback) {
		final Handler ui = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Object result = task.doInBackground();
				ui.post(new Runnable() {
					public void run() {
						callback.onComplete(result);
					}
				});
			}
		}).start();
	}
}
