/*
 * A short sound effect that plays at a given volume and can be released.
 */
package com.make.framework.audio;

public interface Sound {
	void play(float volume);

	void dispose();
}
