/*
 * Wraps one layer and passes BACK to that layer's onBack first. Only when the layer declines does
 * the scene show a Yes/No exit dialog. Yes calls exit, and No has no selector.
 */
package com.make.framework.scene;

import android.content.Context;

import com.common.android.LaunchActivity;
import com.make.framework.layers.BaseLayer;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

/**
 * The home scene; BACK asks whether to leave the game.
 */
public class HomeScene extends BaseScene {
	protected Dialog dialog;

	public HomeScene(BaseLayer layer) {
		currentLayer = layer;
		addChild(layer);
	}

	/** Type 1 is the exit dialog. */
	protected Dialog createDialog(int type) {
		Context c = Director.getInstance().getContext();
		if (type == 1) {
			// Each call builds a new dialog and stores it in the field; any other type returns the
			// field as last set, which is null before the first exit dialog.
			dialog = MKDialogFactory.getInstance().createDialog(Utils.getString(c, "exit_title"),
					Utils.getString(c, "exit_message"));
			dialog.addTwoColumnsButton(MKDialogFactory.getInstance().makeButton(),
					Label.make(Utils.getString(c, "alert_dialog_yes"), 40),
					new TargetSelector(this, "exit(Object)", new Object[] { dialog }),
					MKDialogFactory.getInstance().makeButton(), Label.make(Utils.getString(c, "alert_dialog_no"), 40),
					null);
		}
		return dialog;
	}

	public void exit(Object d) {
		((Dialog) d).dismiss(true);
		// Textures and the session are handled before the kill, since nothing after killProcess
		// runs.
		TextureManager.getInstance().removeAllTextures();
		((LaunchActivity) Director.getInstance().getContext()).endSession();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected boolean onBackButton() {
		if (!currentLayer.onBack()) {
			createDialog(1).show(true);
		}
		return true;
	}
}
