/* Stand-in for the WiEngine texture cache (see com.wiyun.engine.BaseWYObject). */
package com.wiyun.engine.opengl;

import java.util.ArrayList;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final ArrayList<Texture2D> textures = new ArrayList<Texture2D>();

	public static TextureManager getInstance() {
		return instance;
	}

	void add(Texture2D t) {
		textures.add(t);
	}

	public boolean contains(Texture2D t) {
		return textures.contains(t);
	}

	public void removeTexture(Texture2D t, boolean permanentDelete) {
		textures.remove(t);
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
