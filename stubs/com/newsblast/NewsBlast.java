/* Stand-in for the maker's news service, which this build can't reach: offline, it has no message. */
package com.newsblast;

public class NewsBlast {
	/** The message to show over the game, or null when there is none. */
	public static String fetchMessage(int platformCode) {
		return null;
	}
}
