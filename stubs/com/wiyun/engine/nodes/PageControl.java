/* Stand-in for the WiEngine page control (see com.wiyun.engine.BaseWYObject): pages in a row, the
 * current one at the centre. A drag moves them and reports each page's offset from the centre; a
 * release snaps to the nearest page, and a touch that doesn't move clicks the page under it. */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int currentPage);

		void onPageClicked(int pageControlPointer, int clickedPage);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private final ArrayList<Node> pages = new ArrayList<Node>();
	private IPageControlCallback callback;
	private float spacing, offset, startX;
	private int current;
	private boolean tracking, moved;

	private PageControl() {
		setContentSize(Director.BASE_WIDTH, Director.BASE_HEIGHT);
		setTouchEnabled(true);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
		layout();
	}

	public void setInitialPage(int page) {
		current = page;
		layout();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	/** The distance from one page's centre to the next one's. */
	private float step() {
		return spacing + (pages.isEmpty() ? 0 : pages.get(0).getWidth());
	}

	private float pageOffset(int i) {
		return (i - current) * step() + offset;
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			pages.get(i).setPosition(getWidth() / 2 + pageOffset(i), getHeight() / 2);
		}
	}

	/** Lays the pages out and tells the callback where each one is. */
	private void layoutAndReport() {
		layout();
		for (int i = 0; i < pages.size(); i++) {
			callback.onPagePositionChanged(getPointer(), pages.get(i).getPointer(), pageOffset(i));
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		tracking = hitTest(p.x, p.y);
		moved = false;
		startX = p.x;
		return tracking;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (!tracking) {
			return false;
		}
		float dx = Director.getInstance().convertToGL(event.getX(), event.getY()).x - startX;
		if (Math.abs(dx) > 10) {
			moved = true;
		}
		if (moved) {
			offset = dx;
			layoutAndReport();
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!tracking) {
			return false;
		}
		tracking = false;
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!moved) {
			for (int i = 0; i < pages.size(); i++) {
				if (pages.get(i).hitTest(p.x, p.y)) {
					callback.onPageClicked(getPointer(), i);
					break;
				}
			}
			return true;
		}
		int shift = step() == 0 ? 0 : Math.round(-offset / step());
		current = Math.max(0, Math.min(pages.size() - 1, current + shift));
		offset = 0;
		layoutAndReport();
		callback.onPageChanged(getPointer(), current);
		return true;
	}
}
