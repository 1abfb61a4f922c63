package com.make.framework.widget;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

/**
 * A strip or grid of the Buttons that an adapter makes, laid out from the top (or from the left
 * when horizontal). The view is placed by its top centre unless its anchor is set. A drag along it
 * scrolls it, and then clicks no item. A click on an item reaches the listener through
 * onItemClick, unless the view is disabled.
 */
public abstract class MKScrollView extends Layer {
	public interface MKOnViewItemClick {
		void onItemClick(int position, Button convertView);
	}

	public ArrayList<Button> nodeCache = new ArrayList<Button>();
	protected int columns = 1;
	protected float hSpace;
	private MKBaseAdapter adapter;
	private MKOnViewItemClick listener;
	private boolean horizontal;
	private float space, leftMargin, rightMargin, bottomMargin, offsetY, offsetX, lastX, lastY;
	private boolean pressed, scrolling;

	public MKScrollView() {
		// With a relative anchor of (0.5, 1), the position places the view's top centre.
		setRelativeAnchorPoint(true);
		setAnchor(0.5f, 1);
		setTouchEnabled(true);
		// Above its own items, so that a drag scrolls rather than presses an item.
		setTouchPriority(1);
	}

	public void setSize(float w, float h) {
		setContentSize(w, h);
		layout();
	}

	public void setSpace(float s) {
		space = s;
		layout();
	}

	public void setLeftMargin(float m) {
		leftMargin = m;
		layout();
	}

	public void setRightMargin(float m) {
		rightMargin = m;
	}

	public void setBottomMargin(float m) {
		bottomMargin = m;
	}

	public void setHorizontal(boolean h) {
		horizontal = h;
		layout();
	}

	public void setVertical(boolean v) {
		setHorizontal(!v);
	}

	public void setOffsetY(float y) {
		offsetY = y;
		layout();
	}

	public void setOnVewItemClick(MKOnViewItemClick l) {
		listener = l;
	}

	/**
	 * The old buttons are removed before the new adapter fills the cache. The adapter gets this
	 * view so its items can reach onItemClick.
	 */
	public void setAdapter(MKBaseAdapter a) {
		for (Button b : nodeCache) {
			removeChild(b, true);
		}
		nodeCache.clear();
		adapter = a;
		a.mMKScrollView = this;
		refresh();
	}

	/** Asks the adapter again for every item, reusing the cached buttons. */
	void refresh() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			Button cached = i < nodeCache.size() ? nodeCache.get(i) : null;
			Button b = adapter.getView(i, cached, this);
			if (b != cached) {
				if (cached != null) {
					removeChild(cached, true);
					nodeCache.set(i, b);
				} else {
					nodeCache.add(b);
				}
				addChild(b);
			}
		}
		while (nodeCache.size() > count) {
			removeChild(nodeCache.remove(nodeCache.size() - 1), true);
		}
		layout();
	}

	protected void layout() {
		// Rows start at the top and move up by offsetY as the view scrolls; x moves left by
		// offsetX.
		float x = leftMargin - offsetX, y = getHeight() + offsetY;
		float rowHeight = 0;
		for (int i = 0; i < nodeCache.size(); i++) {
			Button b = nodeCache.get(i);
			if (horizontal) {
				b.setPosition(x + b.getWidth() / 2, getHeight() / 2);
				x += b.getWidth() + space;
			} else {
				// With width 300, 3 columns and hSpace 15, a cell is 90 wide and column 2 is
				// centred at 2*105+45 = 255.
				int col = i % columns;
				if (col == 0 && i > 0) {
					// Each new row steps down by the tallest item of the row above plus space.
					y -= rowHeight + space;
					rowHeight = 0;
				}
				rowHeight = Math.max(rowHeight, b.getHeight());
				float cell = (getWidth() - hSpace * (columns - 1)) / columns;
				b.setPosition(col * (cell + hSpace) + cell / 2, y - b.getHeight() / 2);
			}
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		pressed = hitTest(p.x, p.y);
		scrolling = false;
		lastX = p.x;
		lastY = p.y;
		// Returns false so the touch still reaches the item buttons beneath; this only records
		// where it started.
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (pressed && !scrolling) {
			// Scrolling starts once the drag along the view passes 10 units. A drag across it
			// never scrolls.
			scrolling = Math.abs(horizontal ? p.x - lastX : p.y - lastY) > 10;
		}
		if (!scrolling) {
			return false;
		}
		if (horizontal) {
			// The offset stays between 0 and the content beyond the view: 500 of content in a 300
			// view stops at 200. A drag to the right lowers offsetX.
			offsetX = Math.max(0, Math.min(offsetX - (p.x - lastX), contentLength() - getWidth()));
		} else {
			offsetY = Math.max(0, Math.min(offsetY + (p.y - lastY), contentLength() - getHeight() + bottomMargin));
		}
		lastX = p.x;
		lastY = p.y;
		layout();
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		pressed = false;
		// After a scroll, the end is claimed, so no item is clicked.
		return scrolling;
	}

	/** The length of all items along the view. */
	private float contentLength() {
		// A vertical view counts only the first item of each row, so the tallest item decides
		// nothing. Each item counted adds space.
		float length = horizontal ? leftMargin + rightMargin : 0;
		for (int i = 0; i < nodeCache.size(); i += horizontal ? 1 : columns) {
			length += (horizontal ? nodeCache.get(i).getWidth() : nodeCache.get(i).getHeight()) + space;
		}
		return length;
	}

	public void onItemClick(int position) {
		// A disabled view or one with no listener ignores clicks.
		if (listener != null && isEnabled()) {
			listener.onItemClick(position, nodeCache.get(position));
		}
	}
}
