/* Stand-in for the analytics service that the launch activity reports sessions to; it only keeps
 * the session's start and end. */
package com.analytics;

public class Analytics {
	private static long sessionStart, sessionEnd;

	public static void startSession(int platformCode, boolean debug, boolean events) {
		sessionStart = System.currentTimeMillis();
		sessionEnd = 0;
	}

	public static void endSession() {
		sessionEnd = System.currentTimeMillis();
	}

	public static boolean isSessionRunning() {
		return sessionStart != 0 && sessionEnd == 0;
	}
}
