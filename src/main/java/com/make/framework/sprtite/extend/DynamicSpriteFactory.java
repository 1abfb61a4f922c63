package com.make.framework.sprtite.extend;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

/**
 * Sprites whose textures are made at run time from saved pictures; resume() makes again the
 * textures that were released while the game was away.
 */
public class DynamicSpriteFactory {
	private static final DynamicSpriteFactory instance = new DynamicSpriteFactory();
	/**
	 * Every sprite ever made stays in this list, and resume checks each one.
	 */
	private final ArrayList<Sprite> sprites = new ArrayList<Sprite>();

	public static DynamicSpriteFactory getInstance() {
		return instance;
	}

	public Sprite makeSprite(String path) {
		Sprite s = Sprite.make(Texture2D.make(path));
		sprites.add(s);
		return s;
	}

	public void resume() {
		for (Sprite s : sprites) {
			// A texture the manager no longer holds is made again from its path.
			if (!TextureManager.getInstance().contains(s.getTexture())) {
				s.setTexture(Texture2D.make(s.getTexture().getPath()));
			}
		}
	}
}
