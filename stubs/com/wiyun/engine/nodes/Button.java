/* Stand-in for the WiEngine button (see com.wiyun.engine.BaseWYObject): it calls its down
 * selector on a touch down inside it and its up selector on a release inside it. */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private Node normal;
	private TargetSelector downSelector, upSelector;
	private boolean tracking;

	private Button(Node normal, TargetSelector down, TargetSelector up) {
		this.normal = normal;
		downSelector = down;
		upSelector = up;
		setAnchor(0.5f, 0.5f);
		setContentSize(normal.getWidth(), normal.getHeight());
		setTouchEnabled(true);
	}

	/**
	 * The selected, disabled and focused nodes are ignored in this stub, unlike WiEngine, which
	 * shows each in its own button state.
	 */
	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return new Button(normal, null, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Node target, String selector) {
		return new Button(normal, null, new TargetSelector(target, selector, null));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector up) {
		return new Button(normal, null, up);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector down,
			TargetSelector up) {
		return new Button(normal, down, up);
	}

	public Node getNormal() {
		return normal;
	}

	public void setUpSelector(TargetSelector up) {
		upSelector = up;
	}

	/**
	 * This stub leaves the click scale without effect, unlike WiEngine, which scales the button
	 * while it is pressed.
	 */
	public void setClickScale(float scale) {
	}

	public void setTexture(Texture2D normalTex, Texture2D selected, Texture2D disabled, Texture2D focused) {
		normal = Sprite.make(normalTex);
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	private boolean inside(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		return hitTest(p.x, p.y);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		tracking = inside(event);
		if (tracking && downSelector != null) {
			downSelector.invoke();
		}
		return tracking;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return tracking;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!tracking) {
			return false;
		}
		tracking = false;
		if (inside(event) && upSelector != null) {
			upSelector.invoke();
		}
		return true;
	}
}
