package com.make.framework.layers;

import android.content.Context;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.AndroidAudio;
import com.make.framework.scene.GameScene;
import com.make.framework.util.TextureManagerUtil;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Base of the game's layers: the context, audio, textures and dialog buttons, and the life cycle
 * that the scenes drive (resume, pause, destory, onRemoved).
 */
public class BaseLayer extends Layer {
	protected Context context;
	protected AndroidAudio mAudio;
	protected TextureManagerUtil mTextureManagerUtil;
	protected Label labelOk, labelCancel;
	protected Button btnOk, btnCancel;
	protected GameScene gameScene;

	/**
	 * The constructor reads the Director's context, so a layer can only be built once the Director
	 * has one. The OK and Cancel buttons take the dialog factory's paths as they are at this
	 * moment, so set those paths before any layer is made.
	 */
	public BaseLayer() {
		context = Director.getInstance().getContext();
		mAudio = AndroidAudio.getInstance(context);
		mTextureManagerUtil = TextureManagerUtil.getInstance();
		MKDialogFactory f = MKDialogFactory.getInstance();
		btnOk = Button.make(Sprite.make(Texture2D.make(f.getOkPath())), null, null, null);
		btnCancel = Button.make(Sprite.make(Texture2D.make(f.getBtnPath())), null, null, null);
	}

	/** The layer is shown again: false when coming back from another layer or scene, true when the activity resumes. */
	public void resume(boolean isResume) {
	}

	public void pause() {
	}

	protected void destory() {
	}

	/** The back key; true when it was handled. */
	public boolean onBack() {
		return false;
	}

	/** A confirmation whose OK restarts the game (type 1) or runs the layer's own action. */
	public Dialog getDialog(String title, String message, int type) {
		Dialog d = MKDialogFactory.getInstance().createDialog(title, message);
		d.addTwoColumnsButton(btnOk, labelOk, new TargetSelector(this, "onDialogOk(Object,int)", new Object[] { d, type }),
				btnCancel, labelCancel, null);
		return d;
	}

	/**
	 * Reached through the selector of getDialog, which packs the dialog and the type. Any type but
	 * 1 only dismisses the dialog.
	 */
	public void onDialogOk(Object dialog, int type) {
		((Dialog) dialog).dismiss(true);
		if (type == 1) {
			BaseActivity.popScene();
		}
	}

	public void setGameScene(GameScene scene) {
		gameScene = scene;
	}

	/** The layer was taken off its scene. */
	public void onRemoved() {
	}

	/**
	 * Turns dp into pixels by the screen density: 10 dp at a density of 1.5 gives 15.
	 */
	public static float DP(float dp) {
		return dp * Director.getInstance().getContext().getResources().getDisplayMetrics().density;
	}

	/** Releases the layer for good. */
	public void release() {
		destory();
	}
}
