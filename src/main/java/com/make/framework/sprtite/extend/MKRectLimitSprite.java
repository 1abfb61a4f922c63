package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

/**
 * A movable sprite tied to a rect. Without dropping it can't be moved out of the rect. As a drop
 * target (isDrop) the rect takes it when released inside; released outside it goes back to its
 * saved place and its listener hears nothing.
 */
public class MKRectLimitSprite extends MKSprite {
	private final WYRect rect;
	private final boolean isDrop;
	private float savedX, savedY;

	public MKRectLimitSprite(Texture2D texture, WYRect rect, boolean isDrop) {
		// Always made movable; the rect limits the move or the drop.
		super(texture, true);
		this.rect = rect;
		this.isDrop = isDrop;
	}

	/**
	 * Call this before a drag of a drop sprite. A release outside the rect returns the sprite
	 * here, or to (0, 0) if nothing was saved.
	 */
	public void savePosition() {
		savedX = getPositionX();
		savedY = getPositionY();
	}

	@Override
	protected void moveTo(float x, float y) {
		if (isDrop) {
			super.moveTo(x, y);
		} else {
			// Clamps each axis into the rect: with x from 0 to 100, a move to 130 stops at 100.
			super.moveTo(Math.max(rect.x, Math.min(rect.x + rect.width, x)),
					Math.max(rect.y, Math.min(rect.y + rect.height, y)));
		}
	}

	@Override
	protected void released(MotionEvent event) {
		// The drop test uses the finger's point in GL coordinates, not the sprite's position.
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!isDrop || rect.containsPoint(p)) {
			super.released(event);
		} else {
			setPosition(savedX, savedY);
		}
	}
}
