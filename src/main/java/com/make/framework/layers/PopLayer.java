package com.make.framework.layers;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * The popup of one favourite: the picture at (pointX[0], pointY[0]) and the e-mail, save and
 * delete buttons of btnPaths at the points after it. While shown it keeps touches from the grid.
 */
public class PopLayer extends BaseLayer {
	private static final String[] ACTIONS = { "sendPicture", "savePicture", "confirmDelete" };
	private final Sprite picture;
	private float imageWidth, imageHeight;

	/**
	 * pointX and pointY need one entry more than btnPaths. btnPaths holds at most three, one for
	 * each method in ACTIONS, and those methods run on owner.
	 */
	public PopLayer(BaseFavoriteLayer owner, String[] btnPaths, float[] pointX, float[] pointY) {
		picture = Sprite.make(null);
		picture.setPosition(pointX[0], pointY[0]);
		addChild(picture);
		for (int i = 0; i < btnPaths.length; i++) {
			Button b = Button.make(Sprite.make(Texture2D.make(btnPaths[i])), null, null, null, owner, ACTIONS[i]);
			b.setPosition(pointX[i + 1], pointY[i + 1]);
			addChild(b, 1);
		}
		setTouchEnabled(true);
	}

	public void setImageSize(float w, float h) {
		imageWidth = w;
		imageHeight = h;
	}

	public void show(Texture2D texture) {
		picture.setTexture(texture);
		// Fits the texture inside imageWidth by imageHeight and keeps its ratio: 400x200 into
		// 200x200 scales by 0.5. Math.max(1, ...) keeps a texture of size zero from dividing by
		// zero.
		picture.setScale(Math.min(imageWidth / Math.max(1, texture.getWidth()), imageHeight / Math.max(1, texture.getHeight())));
		setVisible(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Claims every touch, even one outside the picture and the buttons.
		return true;
	}
}
