/*
 * Creates Sound and Music objects over files in the assets: one shared SoundPool plays short
 * sounds by id, while each Music wraps its own MediaPlayer that is prepared at once. Each wrapper
 * keeps a disposed flag and checks it before it touches the pool or player. After dispose, play,
 * pause, setLooping and setVolume do nothing, and the state queries return false.
 */
package com.make.framework.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

/**
 * Sounds from a SoundPool and music from MediaPlayers, both read from the assets. Disposing is
 * safe to repeat.
 */
public class AndroidAudio {
	/**
	 * There is one instance per application context: getInstance builds a new one when it is given
	 * a different application context.
	 */
	private static AndroidAudio instance;
	private final Context context;
	private final SoundPool soundPool;

	private AndroidAudio(Context context) {
		this.context = context.getApplicationContext();
		// Up to 8 streams can play at once, and the audio attributes mark them as game sounds.
		soundPool = new SoundPool.Builder().setMaxStreams(8)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
	}

	public static AndroidAudio getInstance(Context context) {
		// The application contexts are compared by reference, not with equals.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new AndroidAudio(context);
		}
		return instance;
	}

	public Sound newSound(String path) {
		// A value of -1 marks a load that failed, and play then skips the sound.
		int id = -1;
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(path);
			// The load runs with priority 1. The descriptor can be closed right after the call
			// because load has taken what it needs from it.
			id = soundPool.load(afd, 1);
			afd.close();
		} catch (IOException e) {
			Log.e("AndroidAudio", "can't load sound " + path, e);
		}
		final int soundId = id;
		return new Sound() {
			private boolean disposed;

			public void play(float volume) {
				if (!disposed && soundId != -1) {
					// The same volume goes to the left and right channels, with priority 0, no
					// loop and normal rate 1.
					soundPool.play(soundId, volume, volume, 0, 0, 1);
				}
			}

			public void dispose() {
				if (!disposed) {
					disposed = true;
					soundPool.unload(soundId);
				}
			}
		};
	}

	public Music newMusic(String path) {
		final MediaPlayer player = new MediaPlayer();
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(path);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// prepare blocks until the player can start, so play can call start directly.
			player.prepare();
		} catch (IOException e) {
			Log.e("AndroidAudio", "can't load music " + path, e);
		}
		return new Music() {
			private boolean paused, disposed;

			public void play() {
				if (!disposed) {
					player.start();
					// Starting clears paused, so isPause reports only a pause that no play has
					// followed.
					paused = false;
				}
			}

			public void pause() {
				// Only a playing track is paused, so isPause stays false for music that was never
				// started.
				if (!disposed && player.isPlaying()) {
					player.pause();
					paused = true;
				}
			}

			public boolean isPlaying() {
				return !disposed && player.isPlaying();
			}

			public boolean isPause() {
				return !disposed && paused;
			}

			public void dispose() {
				if (!disposed) {
					disposed = true;
					player.release();
				}
			}

			public void setLooping(boolean looping) {
				if (!disposed) {
					player.setLooping(looping);
				}
			}

			public void setVolume(float volume) {
				if (!disposed) {
					player.setVolume(volume, volume);
				}
			}
		};
	}
}
