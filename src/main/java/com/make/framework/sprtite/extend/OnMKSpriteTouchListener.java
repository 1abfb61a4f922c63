package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

public interface OnMKSpriteTouchListener {
	/**
	 * Each call carries the sprite's tag. The down comes before any move, and an up follows only a
	 * down that was completed.
	 */
	void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event);

	void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event);

	/** count is the number of moves since the touch went down. */
	void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event);
}
