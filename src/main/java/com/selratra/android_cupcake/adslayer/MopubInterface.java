/*
 * Implemented by MopubLoadingLayer to hear whether the full-screen ad showed or failed.
 */
package com.selratra.android_cupcake.adslayer;

public interface MopubInterface {
	public void onFullShow();

	public void onFullFailed();
}
