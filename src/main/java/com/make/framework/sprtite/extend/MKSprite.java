/*
 * Handles the three touch phases of one sprite. wyTouchesBegan hit-tests the point and records the
 * finger's offset from the sprite in parent coordinates. It may also raise a movable sprite above
 * its siblings, and it tells the listener. While touching is set, each move counts up and shifts
 * the sprite through moveTo. The end then calls released, which subclasses override to limit or
 * reject a drop.
 */
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.util.Arrays;

/**
 * A sprite that reports touches on it to its listener with its tag. A movable one follows the
 * finger and comes to the front when touched, unless told not to; one that doesn't complete the down
 * hears it and leaves the whole touch to whatever lies beneath it.
 */
public class MKSprite extends Sprite {
	private OnMKSpriteTouchListener listener;
	protected boolean canMove;
	private boolean bringToFront = true, completeDown = true, touching;
	private int moveCount;
	private float grabX, grabY;

	public MKSprite(Texture2D texture) {
		this(texture, false);
	}

	public MKSprite(Texture2D texture, boolean canMove) {
		super(texture);
		this.canMove = canMove;
		setTouchEnabled(true);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener l) {
		listener = l;
	}

	public void setBringToFront(boolean b) {
		bringToFront = b;
	}

	public void setCompleteDown(boolean b) {
		completeDown = b;
	}

	public void runActionForever(IntervalAction action) {
		runAction(RepeatForever.make(action));
	}

	public void runActionSeq(FiniteTimeAction... actions) {
		// Needs at least one action: the first goes alone and the copy from index 1 follows it.
		runAction(Sequence.make(actions[0], Arrays.copyOfRange(actions, 1, actions.length)));
	}

	public void runActionSpawn(FiniteTimeAction... actions) {
		runAction(Spawn.make(actions));
	}

	/** The touch point in the parent's coordinates. */
	protected WYPoint parentPoint(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		return getParent() == null ? p : getParent().worldToNodeSpace(p.x, p.y);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!hitTest(p.x, p.y)) {
			return false;
		}
		// With completeDown false, the listener still hears the down, but returning false gives up
		// the moves and the end, and touching stays false so they are ignored here.
		touching = completeDown;
		moveCount = 0;
		WYPoint local = parentPoint(event);
		// A sprite at (100, 50) touched at (90, 40) keeps grab (10, 10), so it follows the finger
		// without its centre jumping to it.
		grabX = getPositionX() - local.x;
		grabY = getPositionY() - local.y;
		if (canMove && bringToFront && getParent() != null) {
			int top = getZOrder();
			for (Node sibling : getParent().getChildren()) {
				// One above the highest sibling; a sibling at Integer.MAX_VALUE is skipped, since
				// adding one to it would overflow.
				top = Math.max(top, sibling.getZOrder() == Integer.MAX_VALUE ? top : sibling.getZOrder() + 1);
			}
			getParent().reorderChild(this, top);
		}
		if (listener != null) {
			listener.onClickDownSprite(this, getTag(), event);
		}
		return completeDown;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!touching) {
			return false;
		}
		moveCount++;
		if (canMove) {
			WYPoint p = parentPoint(event);
			moveTo(p.x + grabX, p.y + grabY);
		}
		if (listener != null) {
			listener.onMoveSprite(this, getTag(), moveCount, event);
		}
		return true;
	}

	protected void moveTo(float x, float y) {
		setPosition(x, y);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!touching) {
			return false;
		}
		touching = false;
		released(event);
		return true;
	}

	protected void released(MotionEvent event) {
		if (listener != null) {
			listener.onClickUpSprite(this, getTag(), event);
		}
	}
}
