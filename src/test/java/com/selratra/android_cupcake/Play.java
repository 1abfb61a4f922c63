package com.selratra.android_cupcake;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.appstore.billing.Store;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.StepLayer;
import com.selratra.android_cupcake.adslayer.MopubLoadingLayer;
import com.selratra.android_cupcake.layer.HomeLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays the game as a user does: touches on the engine view, the BACK key and the clock. */
public class Play {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private final View view;
	private final int[] location = new int[2];

	/**
	 * Every Play begins as a fresh launch: the statics below, pack ownership and media lengths are
	 * reset before the activity is built.
	 */
	public Play() {
		// A new process: the game's statics start over.
		CupApplication.volume = 0.8f;
		CupApplication.musicClick = false;
		HomeLayer.isStart = false;
		MopubLoadingLayer.isShowedLayer = false;
		try {
			// The field is private, so reflection sets it back to true.
			java.lang.reflect.Field first = MainActivity.class.getDeclaredField("isFirstToActivity");
			first.setAccessible(true);
			first.set(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// restore() returns a copy, so calling markOwned while iterating over it does not disturb
		// the loop; no pack stays owned from an earlier test.
		Store.getInstance().restore().forEach(pack -> Store.getInstance().markOwned(pack, false));
		// Every sound source reports a length of one hour and no prepare delay, so background
		// music keeps playing for as long as a test runs.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The first child of the content view is the engine's view, and touch() maps game points
		// onto it.
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// This waits up to 10 s of wall-clock time, 16 ms of looper time per pass, for the four
		// icon types to load. When the deadline passes the constructor returns anyway.
		long end = System.currentTimeMillis() + 10000;
		while (BaseApplication.type_icons.size() < 4 && System.currentTimeMillis() < end) {
			idle(16);
		}
	}

	public void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * x and y are game points on an 800x480 stage with y pointing up. For example, on a 1600x960
	 * view at (0, 0), the point (400, 100) becomes (800, 760).
	 */
	private void touch(int action, float x, float y) {
		view.getLocationInWindow(location);
		float px = location[0] + x * view.getWidth() / 800f, py = location[1] + (480 - y) * view.getHeight() / 480f;
		long t = SystemClock.uptimeMillis();
		// The event goes through the decor view, so a view added on top of the engine view, such
		// as the ad placeholder, gets it first.
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, px, py, 0));
		// The 20 ms idle lets the game handle the event before the next one.
		idle(20);
	}

	public void down(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void move(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void up(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(float x, float y) {
		down(x, y);
		up(x, y);
	}

	/** Taps the centre of a node. */
	public void tap(Node n) {
		float[] p = center(n);
		tap(p[0], p[1]);
	}

	/** Drags from one point to another in a few moves, holding first so a press shows. */
	public void drag(float x0, float y0, float x1, float y1) {
		down(x0, y0);
		// The 200 ms hold comes before the first move.
		idle(200);
		// The five moves end on the target point. For example, going from x 0 to 100 gives 20, 40,
		// 60, 80 and 100.
		for (int i = 1; i <= 5; i++) {
			move(x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
		}
		up(x1, y1);
	}

	/** A quick drag, too quick for a press to show. */
	public void swipe(float x0, float y0, float x1, float y1) {
		down(x0, y0);
		for (int i = 1; i <= 5; i++) {
			move(x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
		}
		up(x1, y1);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(20);
	}

	public Node scene() {
		return Director.getInstance().getRunningScene();
	}

	public Object layer() {
		return BaseActivity.getCurrentScene().getCurrentLayer();
	}

	/** Starts a game from home; the ad that shows first is closed. */
	public Play startGame() {
		tap(one("btn_start.png"));
		idle(600);
		if (CupApplication.IS_SHOW_ADS) {
			// The ad placeholder fills the screen and closes on a tap anywhere.
			tap(400, 240);
			idle(600);
		}
		return this;
	}

	/** Chooses a free flavour, puts the seven ingredients in the bowl and stirs: Step3 is next. */
	public Play makeBatter() {
		tap(one("flavor1.png"));
		idle(900);
		for (String ingredient : new String[] { "toolView_4.png", "toolView_0.png", "toolView_0_1.png", "toolView_3.png",
				"toolView_5.png", "flavor1_1.png", "toolView_2.png" }) {
			float[] p = center(one(ingredient));
			// Each ingredient is dragged to (600, 240), in the order listed.
			drag(p[0], p[1], 600, 240);
		}
		idle(1000);
		down(400, 240);
		// Eighteen moves alternate x between 440 (odd i) and 400 (even i) at y 300.
		for (int i = 1; i <= 18; i++) {
			move(400 + i % 2 * 40, 300);
		}
		up(420, 300);
		tap(one("ui02_btn_next.png"));
		return this;
	}

	/** The four cup slots of the pan in Step3, in order. */
	public static final float[][] SLOTS = { { 460, 338 }, { 624, 338 }, { 460, 179 }, { 624, 179 } };

	/** Drags the first free cup of the list into each slot, then goes on to Step4. */
	public Play placeCups() {
		for (float[] slot : SLOTS) {
			// Every drag starts at the same point, (200, 425).
			drag(200, 425, slot[0], slot[1]);
		}
		tap(one("ui02_btn_next.png"));
		return this;
	}

	/** Drags the batter into each cup, then goes on to Step5. */
	public Play fillCups() {
		for (float[] cup : new float[][] { { 141, 338 }, { 305, 338 }, { 140, 179 }, { 305, 179 } }) {
			drag(636, 246, cup[0], cup[1]);
		}
		tap(one("ui02_btn_next.png"));
		return this;
	}

	/** Opens the oven, puts the pan in and waits for the bake: Step6 shows. */
	public Play bake() {
		tap(461, 144);
		drag(700, 200, 250, 250);
		// The 12 s idle covers the whole bake.
		idle(12000);
		return this;
	}

	/** Makes and bakes the cupcakes from home and chooses the one in the middle to decorate. */
	public Play toDecoration() {
		startGame().makeBatter().placeCups().fillCups().bake();
		tap(400, 240);
		return this;
	}

	/** Decorates the cupcake with an icing and goes on to eat it, closing the ad that shows first. */
	public Play toEat() {
		toDecoration();
		tap(one("icing0.png"));
		idle(400);
		tap(one("ui02_btn_next.png"));
		idle(600);
		tap(400, 240);
		idle(300);
		return this;
	}

	/** The step that shows in the game. */
	public StepLayer step() {
		// Returns null when the current layer has no StepLayer child. Only direct children are
		// searched.
		for (Node n : ((Node) layer()).getChildren()) {
			if (n instanceof StepLayer) {
				return (StepLayer) n;
			}
		}
		return null;
	}

	/** The centre of a node in screen (GL) coordinates. */
	public static float[] center(Node n) {
		// Two world points are mapped into node space to recover the node's offset and scale, and
		// the centre is mapped back to world space. This holds only for nodes that are not
		// rotated. For example, a 40x20 node at world (100, 50) with scale 1 gives b = (-100, -50)
		// and a = (-99, -49), so its centre is (120, 60).
		WYPoint b = n.worldToNodeSpace(0, 0), a = n.worldToNodeSpace(1, 1);
		return new float[] { (n.getWidth() / 2 - b.x) / (a.x - b.x), (n.getHeight() / 2 - b.y) / (a.y - b.y) };
	}

	/** Visible nodes under root that show the image of the given name; a button shows its image. */
	public static List<Node> find(Node root, String name) {
		ArrayList<Node> out = new ArrayList<Node>();
		collect(root, name, out);
		return out;
	}

	private static void collect(Node n, String name, List<Node> out) {
		// A hidden node hides its whole subtree.
		if (!n.isVisible()) {
			return;
		}
		// A Button matches on its normal image, but the Button itself is collected so that a tap
		// reaches it.
		Node shown = n instanceof Button ? ((Button) n).getNormal() : n;
		if (shown instanceof Sprite && ((Sprite) shown).getTexture() != null
				&& ((Sprite) shown).getTexture().getPath().endsWith(name)) {
			out.add(n);
		}
		// The search is depth-first, parent before children, and one() takes the first match in
		// that order.
		for (Node c : n.getChildren()) {
			collect(c, name, out);
		}
	}

	public Node one(String name) {
		List<Node> all = find(scene(), name);
		// Fails the test when no visible node shows the image.
		if (all.isEmpty()) {
			throw new AssertionError("nothing shows " + name);
		}
		return all.get(0);
	}

	/** The banner, when it shows. */
	public View banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			// Only visible MoPubViews that are direct children of the content view count.
			if (content.getChildAt(i) instanceof com.mopub.mobileads.MoPubView && content.getChildAt(i).getVisibility() == View.VISIBLE) {
				return content.getChildAt(i);
			}
		}
		return null;
	}

	/** What shows on the running scene: one line per visible image or text, indented by depth. */
	public String describe() {
		StringBuilder sb = new StringBuilder(scene().getClass().getSimpleName() + " with " + layer().getClass().getSimpleName() + "\n");
		describe(scene(), 1, sb);
		return sb.toString();
	}

	private static void describe(Node n, int depth, StringBuilder sb) {
		if (!n.isVisible()) {
			return;
		}
		Node shown = n instanceof Button ? ((Button) n).getNormal() : n;
		String what = shown instanceof Sprite && ((Sprite) shown).getTexture() != null ? ((Sprite) shown).getTexture().getPath()
				: n instanceof com.wiyun.engine.nodes.Label ? '"' + ((com.wiyun.engine.nodes.Label) n).getText() + '"' : null;
		if (what != null) {
			float[] c = center(n);
			sb.append("  ".repeat(depth)).append(n.getClass().getSimpleName()).append(' ').append(what)
					.append(String.format(" at (%.0f, %.0f)%n", c[0], c[1]));
		}
		for (Node child : n.getChildren()) {
			describe(child, depth + 1, sb);
		}
	}

	/** The dialog shown over the running scene, or null. */
	public Dialog dialog() {
		// Only direct children of the running scene are searched.
		for (Node n : scene().getChildren()) {
			if (n instanceof Dialog) {
				return (Dialog) n;
			}
		}
		return null;
	}

	/** Taps the i-th button of the dialog that shows. */
	public void tapDialogButton(int i) {
		ArrayList<Node> buttons = new ArrayList<Node>();
		// Buttons are counted in child order. This throws when no dialog shows or i is out of
		// range.
		for (Node n : dialog().getChildren()) {
			if (n instanceof Button) {
				buttons.add(n);
			}
		}
		tap(buttons.get(i));
	}

	public static Texture2D texture(Node n) {
		// Throws ClassCastException for a node that is not a Sprite.
		return ((Sprite) n).getTexture();
	}
}
