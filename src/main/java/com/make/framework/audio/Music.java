/*
 * The operations of a music track: playback, its state, looping, volume and release.
 */
package com.make.framework.audio;

public interface Music {
	void play();

	void pause();

	boolean isPlaying();

	boolean isPause();

	void dispose();

	void setLooping(boolean looping);

	void setVolume(float volume);
}
