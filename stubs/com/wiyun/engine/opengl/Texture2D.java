/* Stand-in for the WiEngine texture (see com.wiyun.engine.BaseWYObject): it keeps the image's
 * path and pixel size, read from the asset or file; a missing image is logged and is 0x0. */
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

import java.io.InputStream;

public class Texture2D extends BaseWYObject {
	private final String path;
	private int width;
	private int height;

	private Texture2D(String path) {
		this.path = path;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try {
			if (path.startsWith("/")) {
				BitmapFactory.decodeFile(path, opts);
			} else {
				InputStream in = Director.getInstance().getContext().getAssets().open(path);
				BitmapFactory.decodeStream(in, null, opts);
				in.close();
			}
		} catch (Exception e) {
			opts.outWidth = 0;
		}
		if (opts.outWidth <= 0) {
			Log.e("WiEngine", "can't load image " + path);
		} else {
			width = opts.outWidth;
			height = opts.outHeight;
		}
	}

	/** An asset path, or an absolute file path. */
	public static Texture2D make(String path) {
		Texture2D t = new Texture2D(path);
		TextureManager.getInstance().add(t);
		return t;
	}

	public String getPath() {
		return path;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
