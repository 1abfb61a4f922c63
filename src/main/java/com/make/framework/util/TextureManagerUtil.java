package com.make.framework.util;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

/**
 * Makes textures and releases them in groups: a texture made with a cache list goes into it, and
 * recycle releases the whole list and empties it.
 */
public class TextureManagerUtil {
	private static final TextureManagerUtil instance = new TextureManagerUtil();

	public static TextureManagerUtil getInstance() {
		return instance;
	}

	/**
	 * With a null cacheList, the texture belongs to no group.
	 */
	public Texture2D createTexture(String path, ArrayList<Texture2D> cacheList) {
		Texture2D t = Texture2D.make(path);
		if (cacheList != null) {
			cacheList.add(t);
		}
		return t;
	}

	/**
	 * The list is emptied so the same textures can't be removed twice. permanentDelete goes to the
	 * manager as it is.
	 */
	public void recycle(ArrayList<Texture2D> list, boolean permanentDelete) {
		for (Texture2D t : list) {
			TextureManager.getInstance().removeTexture(t, permanentDelete);
		}
		list.clear();
	}
}
