/*
 * Callback the loading layer calls when its ad flow ends, instead of popping the scene.
 */
package com.selratra.android_cupcake.adslayer;

public interface MopubDoneInterface {
	public void mopubDone();
}
