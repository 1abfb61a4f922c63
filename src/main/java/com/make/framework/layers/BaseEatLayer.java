package com.make.framework.layers;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Eating the decorated cupcake: every touch on it takes a bite in the shape of eatShape. Its
 * buttons (texturePaths at btnsX, btnsY) go back, share by e-mail, save to the pictures folder,
 * save among the favourites and start a new cupcake.
 */
public abstract class BaseEatLayer extends BaseLayer {
	protected Layer eatSpriteLayer, bottomLayer;
	protected Button startNew, favorite, share, album;
	protected float[] btnsX, btnsY;
	protected String[] texturePaths;
	private final Sprite eatSprite;
	private final Node eatSpriteParent;
	private final int eatSpriteZ;
	private Bitmap shot;

	public BaseEatLayer(Sprite eatSprite, final Texture2D eatShape) {
		// Runs before the subclass's field initialisers. It must set texturePaths, btnsX and btnsY
		// with at least five entries, in the order of actions.
		initNecessaryInfo();
		bottomLayer = new Layer();
		addChild(bottomLayer, 10);
		// Button i calls the method named actions[i], using texturePaths[i] placed at btnsX[i],
		// btnsY[i].
		String[] actions = { "preLayer", "onShareClick", "onAlbumClick", "addFavorite", "startNewOne" };
		Button[] buttons = new Button[actions.length];
		for (int i = 0; i < actions.length; i++) {
			buttons[i] = Button.make(Sprite.make(Texture2D.make(texturePaths[i])), null, null, null, this, actions[i]);
			buttons[i].setPosition(btnsX[i], btnsY[i]);
			bottomLayer.addChild(buttons[i]);
		}
		// buttons[0], the back button, gets no field of its own.
		share = buttons[1];
		album = buttons[2];
		favorite = buttons[3];
		startNew = buttons[4];
		this.eatSprite = eatSprite;
		// The parent and z are recorded before the sprite moves into eatSpriteLayer, so preLayer
		// can put it back.
		eatSpriteParent = eatSprite.getParent();
		eatSpriteZ = eatSprite.getZOrder();
		// Bites go into their own node at z 1 above the cupcake, so the cupcake's own sprites are
		// never changed.
		final Node bites = Node.make();
		eatSpriteLayer = new Layer() {
			@Override
			public boolean wyTouchesBegan(MotionEvent event) {
				// Touches come in view coordinates with y down; convertToGL turns them into the
				// scene's y-up coordinates.
				WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
				for (Node part : BaseEatLayer.this.eatSprite.getChildren()) {
					// Only visible parts can be bitten. One touch gives one bite, at the first
					// part hit.
					if (part.isVisible() && part.hitTest(p.x, p.y)) {
						Sprite bite = Sprite.make(eatShape);
						bite.setPosition(p.x, p.y);
						bites.addChild(bite);
						return true;
					}
				}
				return false;
			}
		};
		// This layer hears every touch first, then the cupcake takes its bite.
		setTouchPriority(2);
		eatSpriteLayer.setTouchEnabled(true);
		eatSpriteLayer.setTouchPriority(1);
		eatSpriteLayer.addChild(eatSprite);
		eatSpriteLayer.addChild(bites, 1);
		addChild(eatSpriteLayer, 1);
	}

	public abstract void initNecessaryInfo();

	public abstract void onShareClick();

	/** The result of an operation: 1 share, 2 save to the pictures folder, 3 add to the favourites. */
	public abstract void completeOperate(int operateType, boolean isSuccess);

	public abstract void startNewOne();

	/** Takes a picture of the screen for the next operation. */
	public void screenShot() {
		// Captures the whole screen, buttons included.
		shot = Director.getInstance().makeScreenshot();
	}

	private boolean save(File dir, String name) {
		// If the folder can't be made, opening the file fails and false is returned.
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public void onAlbumClick() {
		screenShot();
		File dir = BaseFavoriteLayer.getPictureDir();
		// The millisecond time stamp keeps the names apart.
		String name = "cupcake_" + System.currentTimeMillis() + ".png";
		boolean ok = save(dir, name);
		if (ok) {
			// Scanned so the picture appears in gallery apps.
			MediaScannerConnection.scanFile(context, new String[] { new File(dir, name).getPath() }, null, null);
		}
		completeOperate(2, ok);
	}

	public void addFavorite() {
		screenShot();
		// Named by the time alone. Since the names have the same length, BaseFavoriteLayer's name
		// sort lists favourites oldest first.
		completeOperate(3, save(BaseFavoriteLayer.getFavoriteDir(context), System.currentTimeMillis() + ".png"));
	}

	protected void sharePicture(String subject, String content) {
		screenShot();
		File dir = context.getExternalCacheDir();
		// Every share overwrites the same share.png in the cache folder.
		boolean ok = save(dir, "share.png");
		if (ok) {
			BaseFavoriteLayer.sendMail(context, subject, content, new File(dir, "share.png"));
		}
		completeOperate(1, ok);
	}

	/** Back to the layer that was shown before, with the cupcake. */
	public void preLayer() {
		// Returns the cupcake to the parent and z it had before this layer took it.
		eatSpriteParent.addChild(eatSprite, eatSpriteZ);
		gameScene.backLayer();
	}
}
