/* Stand-in for the WiEngine node (see com.wiyun.engine.BaseWYObject): position, anchor, scale,
 * rotation, z-order, tag (-1 by default), visibility, enabled state and the touch, gesture and
 * key callbacks that the Director dispatches. */
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Node extends BaseWYObject {
	private static int nextOrder;

	private Node parent;
	private final ArrayList<Node> children = new ArrayList<Node>();
	private float x, y, anchorX, anchorY, width, height, rotation;
	private float scaleX = 1, scaleY = 1;
	private boolean relativeAnchorPoint = true;
	private int zOrder, order, tag = -1, touchPriority;
	private boolean visible = true, enabled = true, touchEnabled, gestureEnabled, keyEnabled;

	protected Node() {
	}

	public static Node make() {
		return new Node();
	}

	public static Node from(int pointer) {
		return (Node) fromPointer(pointer);
	}

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/** A child that has a parent already is moved here. */
	public void addChild(Node child, int z) {
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		child.parent = this;
		child.zOrder = z;
		child.order = nextOrder++;
		children.add(child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child != null && children.remove(child)) {
			child.parent = null;
			if (cleanup) {
				child.cleanup();
			}
		}
	}

	public void removeChild(int tag, boolean cleanup) {
		removeChild(getChild(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children)) {
			removeChild(child, cleanup);
		}
	}

	public void reorderChild(Node child, int z) {
		child.zOrder = z;
	}

	private void cleanup() {
		Director.getInstance().stopActions(this, true);
		for (Node child : children) {
			child.cleanup();
		}
	}

	public Node getChild(int tag) {
		for (Node child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	/** Children in drawing order: by z-order, then in the order they were added. */
	public List<Node> getChildren() {
		ArrayList<Node> sorted = new ArrayList<Node>(children);
		sorted.sort((a, b) -> a.zOrder != b.zOrder ? Integer.compare(a.zOrder, b.zOrder)
				: Integer.compare(a.order, b.order));
		return sorted;
	}

	public Node getParent() {
		return parent;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchorPoint = relative;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float scale) {
		scaleX = scaleY = scale;
	}

	public float getScale() {
		return scaleX;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean e) {
		enabled = e;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean e) {
		touchEnabled = e;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setGestureEnabled(boolean e) {
		gestureEnabled = e;
	}

	public boolean isGestureEnabled() {
		return gestureEnabled;
	}

	public void setKeyEnabled(boolean e) {
		keyEnabled = e;
	}

	public void setTouchPriority(int p) {
		touchPriority = p;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	/** The scene this node is attached to, or null. */
	public Scene getScene() {
		Node n = this;
		while (n.parent != null) {
			n = n.parent;
		}
		return n instanceof Scene ? (Scene) n : null;
	}

	/** Converts a point in world (GL) coordinates to this node's own coordinates. */
	public WYPoint worldToNodeSpace(float wx, float wy) {
		WYPoint p = parent == null ? WYPoint.make(wx, wy) : parent.worldToNodeSpace(wx, wy);
		p.x = (p.x - x) / scaleX;
		p.y = (p.y - y) / scaleY;
		if (relativeAnchorPoint) {
			p.x += anchorX * width;
			p.y += anchorY * height;
		}
		return p;
	}

	/** Whether a point in world coordinates lies inside this node's content box. */
	public boolean hitTest(float wx, float wy) {
		WYPoint p = worldToNodeSpace(wx, wy);
		return p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height;
	}

	public void runAction(Action action) {
		Director.getInstance().addAction(this, action);
	}

	public void stopAllActions() {
		Director.getInstance().stopActions(this, false);
	}

	public void pauseAllActions() {
		Director.getInstance().pauseActions(this, true);
	}

	public void resumeAllActions() {
		Director.getInstance().pauseActions(this, false);
	}

	/** Calls the selector every interval seconds with the elapsed time. */
	public void schedule(TargetSelector selector, float interval) {
		Director.getInstance().schedule(this, selector, interval);
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean wyKeyUp(KeyEvent event) {
		return keyEnabled && event.getKeyCode() == KeyEvent.KEYCODE_BACK && onBackButton();
	}

	protected boolean onBackButton() {
		return false;
	}
}
