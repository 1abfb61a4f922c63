package com.make.framework.widget;

import com.wiyun.engine.dialog.Dialog;
import com.make.framework.util.Utils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Builds the game's dialogs on the configured background; callers add the buttons.
 */
public class MKDialogFactory {
	/**
	 * The paths are set on this single instance. Dialogs and buttons take whatever paths are
	 * current when they are made.
	 */
	private static final MKDialogFactory instance = new MKDialogFactory();
	private String bgPath, btnPath, okPath;

	public static MKDialogFactory getInstance() {
		return instance;
	}

	public void setBgPath(String path) {
		bgPath = path;
	}

	public void setBtnPath(String path) {
		btnPath = path;
	}

	public void setOkPath(String path) {
		okPath = path;
	}

	public String getBtnPath() {
		return btnPath;
	}

	public String getOkPath() {
		return okPath;
	}

	/** A plain dialog button on the OK image. */
	public Button makeButton() {
		// Made from okPath with no selector; callers pass one to the dialog.
		return Button.make(Sprite.make(Texture2D.make(okPath)), null, null, null);
	}

	/** Adds an OK button to a dialog; a null selector just closes it. */
	public void addOkButton(Dialog d, TargetSelector selector) {
		d.addButton(makeButton(), Label.make(Utils.getString(Director.getInstance().getContext(), "alert_dialog_yes"), 40),
				selector);
	}

	/**
	 * A null title leaves the dialog without one; the message is always set.
	 */
	public Dialog createDialog(String title, String message) {
		Dialog d = Dialog.make();
		d.setBackground(Sprite.make(Texture2D.make(bgPath)));
		if (title != null) {
			d.setTitle(title);
		}
		d.setContent(message);
		return d;
	}
}
