/* Stand-in for the WiEngine director (see com.wiyun.engine.BaseWYObject): the scene stack, a frame
 * loop on the main Looper that advances actions and schedules, and the dispatch of touches,
 * gestures and the BACK key to the running scene. Nothing is rendered. */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Director {
	public static final float BASE_WIDTH = 800, BASE_HEIGHT = 480;
	private static final long FRAME_MS = 16;
	private static final Director instance = new Director();

	private static class Running {
		Node node;
		Action action;
		TargetSelector selector;
		float interval, elapsed;
		boolean paused, stopped;
	}

	private Context context;
	private View view;
	private GestureDetector gestures;
	private final ArrayList<Scene> scenes = new ArrayList<Scene>();
	private final ArrayList<Running> running = new ArrayList<Running>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean paused = true;
	private long lastFrame;
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			tick((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, FRAME_MS);
		}
	};

	public static Director getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/** Attaches the engine to the activity's view and starts the frame loop. */
	public void attachInView(View view) {
		this.view = view;
		context = view.getContext();
		scenes.clear();
		running.clear();
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				for (Node n : gestureNodes()) {
					if (n.onDown(e)) {
						break;
					}
				}
				return true;
			}

			public void onShowPress(MotionEvent e) {
				for (Node n : gestureNodes()) {
					n.onShowPress(e);
				}
			}

			public boolean onSingleTapUp(MotionEvent e) {
				for (Node n : gestureNodes()) {
					if (n.onSingleTapUp(e)) {
						return true;
					}
				}
				return false;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				for (Node n : gestureNodes()) {
					if (n.onScroll(e1, e2, dx, dy)) {
						return true;
					}
				}
				return false;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				for (Node n : gestureNodes()) {
					if (n.onFling(e1, e2, vx, vy)) {
						return true;
					}
				}
				return false;
			}

			public void onLongPress(MotionEvent e) {
				for (Node n : gestureNodes()) {
					n.onLongPress(e);
				}
			}
		});
		pause();
		resume();
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(frame);
	}

	public void resume() {
		if (paused) {
			paused = false;
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MS);
		}
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void pushScene(Scene scene) {
		scenes.add(scene);
	}

	/** Removes the running scene and stops its nodes' actions and schedules. */
	public void popScene() {
		Scene top = getRunningScene();
		if (top != null) {
			scenes.remove(top);
			for (Running r : new ArrayList<Running>(running)) {
				if (r.node.getScene() == top) {
					stop(r);
				}
			}
		}
	}

	/** From view pixels (y down) to the 800x480 base (y up). */
	public WYPoint convertToGL(float x, float y) {
		float w = view == null || view.getWidth() == 0 ? BASE_WIDTH : view.getWidth();
		float h = view == null || view.getHeight() == 0 ? BASE_HEIGHT : view.getHeight();
		return WYPoint.make(x * BASE_WIDTH / w, BASE_HEIGHT - y * BASE_HEIGHT / h);
	}

	/** A plain image of the screen's size: the renderer is not part of this stand-in. */
	public Bitmap makeScreenshot() {
		int w = view == null || view.getWidth() == 0 ? (int) BASE_WIDTH : view.getWidth();
		int h = view == null || view.getHeight() == 0 ? (int) BASE_HEIGHT : view.getHeight();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		return b;
	}

	void addAction(Node node, Action action) {
		Running r = new Running();
		r.node = node;
		r.action = action;
		running.add(r);
		action.start(node);
	}

	void schedule(Node node, TargetSelector selector, float interval) {
		Running r = new Running();
		r.node = node;
		r.selector = selector;
		r.interval = interval;
		running.add(r);
	}

	void stopActions(Node node, boolean withSchedules) {
		for (Running r : new ArrayList<Running>(running)) {
			if (r.node == node && (withSchedules || r.action != null)) {
				stop(r);
			}
		}
	}

	private void stop(Running r) {
		running.remove(r);
		r.stopped = true;
	}

	void pauseActions(Node node, boolean pause) {
		for (Running r : running) {
			if (r.node == node && r.action != null) {
				r.paused = pause;
			}
		}
	}

	/** Advances the actions and schedules of the running scene's nodes by dt seconds. */
	public void tick(float dt) {
		Scene scene = getRunningScene();
		for (Running r : new ArrayList<Running>(running)) {
			if (r.paused || r.stopped || r.node.getScene() != scene) {
				continue;
			}
			if (r.action != null) {
				r.action.step(dt);
				if (r.action.isDone()) {
					stop(r);
					r.action.stop();
				}
			} else {
				r.elapsed += dt;
				if (r.elapsed >= r.interval) {
					r.selector.invoke(r.elapsed);
					r.elapsed = 0;
				}
			}
		}
	}

	/** Touch-enabled nodes in priority order, highest first; only a shown dialog's nodes while it is up. */
	private List<Node> touchNodes(boolean gesture) {
		ArrayList<Node> nodes = new ArrayList<Node>();
		Scene scene = getRunningScene();
		if (scene != null) {
			Node root = scene;
			for (Node child : scene.getChildren()) {
				if (child instanceof Dialog && child.isVisible()) {
					root = child;
				}
			}
			collect(root, nodes, gesture);
		}
		ArrayList<Node> ordered = new ArrayList<Node>();
		for (int i = nodes.size() - 1; i >= 0; i--) {
			ordered.add(nodes.get(i));
		}
		ordered.sort((a, b) -> Integer.compare(b.getTouchPriority(), a.getTouchPriority()));
		return ordered;
	}

	private List<Node> gestureNodes() {
		return touchNodes(true);
	}

	private void collect(Node node, List<Node> out, boolean gesture) {
		if (!node.isVisible() || !node.isEnabled()) {
			return;
		}
		if (gesture ? node.isGestureEnabled() : node.isTouchEnabled()) {
			out.add(node);
		}
		for (Node child : node.getChildren()) {
			collect(child, out, gesture);
		}
	}

	/** Each touch event goes to the nodes in order until one returns true. */
	public void dispatchTouch(MotionEvent event) {
		for (Node n : touchNodes(false)) {
			boolean handled;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				handled = n.wyTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				handled = n.wyTouchesMoved(event);
				break;
			default:
				handled = n.wyTouchesEnded(event);
			}
			if (handled) {
				break;
			}
		}
		if (gestures != null) {
			gestures.onTouchEvent(event);
		}
	}

	/** The BACK key goes to the running scene. */
	public boolean dispatchKey(KeyEvent event) {
		Scene scene = getRunningScene();
		return scene != null && scene.wyKeyUp(event);
	}
}
