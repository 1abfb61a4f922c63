/*
 * Shows the saved favourite pictures from the app's favorite folder, sorted by file name. files
 * and texs are kept in step by index, so a grid position picks both a file and its texture. A
 * click stores that position in selected and opens the picture in popLayer. sendPicture,
 * savePicture and the delete confirmation then act on selected. A successful delete removes the
 * file and both list entries, then refreshes the adapter. Back closes an open popup before
 * anything else.
 */
package com.make.framework.layers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.make.framework.widget.MKDialogFactory;
import com.make.framework.widget.MKFavoriteAdapter;
import com.make.framework.widget.MKGridView;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved favourite cupcakes in a grid. One opens in popLayer to be e-mailed, saved to the
 * pictures folder or deleted; in edit mode each one's close icon deletes it. texts holds the
 * e-mail subject and body, the delete title and question, and the save results.
 */
public abstract class BaseFavoriteLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick {
	protected MKGridView mGridView;
	protected MKFavoriteAdapter adapter;
	protected ArrayList<Texture2D> texs = new ArrayList<Texture2D>();
	protected Layer bottomLayer;
	protected String[] btnPaths;
	protected float[] pointX, pointY;
	protected String[] texts;
	protected String editPath;
	protected float[] editPoint;
	protected PopLayer popLayer;
	/**
	 * This list runs parallel to texs: entry i is the file that texture i was loaded from.
	 */
	private final ArrayList<File> files = new ArrayList<File>();
	private boolean editMode;
	/**
	 * A value of -1 means no favourite is chosen, and deletePicture then refuses.
	 */
	private int selected = -1;

	public BaseFavoriteLayer() {
		File[] saved = getFavoriteDir(context).listFiles();
		if (saved != null) {
			// BaseEatLayer.addFavorite names files by System.currentTimeMillis, so sorting by name
			// puts the oldest favourite first.
			Arrays.sort(saved);
			for (File f : saved) {
				files.add(f);
				texs.add(Texture2D.make(f.getPath()));
			}
		}
		mGridView = new MKGridView();
		mGridView.setOnVewItemClick(this);
		bottomLayer = new Layer();
		addChild(bottomLayer, 1);
		// This runs after the lists are filled but before the edit button is made, which needs
		// editPath and editPoint from it. adapter and popLayer are not created here either.
		initNecessaryInfo();
		Button edit = Button.make(Sprite.make(Texture2D.make(editPath)), null, null, null, this, "switchEditMode");
		edit.setPosition(editPoint[0], editPoint[1]);
		addChild(edit, 2);
	}

	public static File getFavoriteDir(Context context) {
		return new File(context.getFilesDir(), "favorite");
	}

	/** The game's folder among the pictures. */
	public static File getPictureDir() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cupcake");
	}

	public abstract void initNecessaryInfo();

	public boolean isEditMode() {
		return editMode;
	}

	public void switchEditMode() {
		editMode = !editMode;
		// The adapter is refreshed so the grid is drawn again for the new mode.
		adapter.notifyDataSetChanged();
	}

	/** A favourite was clicked: it opens in the popup. */
	public void onItemClick(int position, Button convertView) {
		selected = position;
		popLayer.show(texs.get(position));
	}

	/** The close icon of a favourite in edit mode. */
	public void onCloseClick(int position) {
		// Storing the position first lets onDeleteOk, which runs later from the dialog, know which
		// favourite to delete.
		selected = position;
		confirmDelete();
	}

	public void confirmDelete() {
		Dialog d = MKDialogFactory.getInstance().createDialog(texts[2], texts[3]);
		d.addTwoColumnsButton(btnOk, labelOk, new TargetSelector(this, "onDeleteOk(Object)", new Object[] { d }),
				btnCancel, labelCancel, null);
		d.show(true);
	}

	public void onDeleteOk(Object dialog) {
		((Dialog) dialog).dismiss(true);
		deletePicture();
	}

	/** Deletes the selected favourite, its file and its grid item. */
	public boolean deletePicture() {
		// When the file cannot be deleted, both lists and the grid are left unchanged and false is
		// returned.
		if (selected < 0 || !files.get(selected).delete()) {
			return false;
		}
		// The file and the texture are removed at the same index so the lists stay aligned, and
		// every later item moves down by one.
		files.remove(selected);
		texs.remove(selected);
		// Clearing selected means a second delete with no new choice does nothing.
		selected = -1;
		popLayer.setVisible(false);
		adapter.notifyDataSetChanged();
		return true;
	}

	public void sendPicture() {
		sendMail(context, texts[0], texts[1], files.get(selected));
	}

	public void savePicture() {
		File dir = getPictureDir();
		dir.mkdirs();
		boolean ok = true;
		try (InputStream in = new FileInputStream(files.get(selected));
				OutputStream out = new FileOutputStream(new File(dir, files.get(selected).getName()))) {
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the file, and the loop stops at any count that is not
			// above zero.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			ok = false;
		}
		// texts[4] reports that the save succeeded and texts[5] that it failed.
		Dialog d = MKDialogFactory.getInstance().createDialog(null, ok ? texts[4] : texts[5]);
		d.addButton(btnOk, labelOk, null);
		d.show(true);
	}

	/** Opens an e-mail chooser with the picture attached. */
	public static void sendMail(Context context, String subject, String content, File picture) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// The picture is attached as a file URI, and the subject also serves as the chooser's
		// title.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
		context.startActivity(Intent.createChooser(intent, subject));
	}

	@Override
	public boolean onBack() {
		// An open popup is closed and true reports that back was handled; otherwise false leaves
		// back to the caller.
		if (popLayer.isVisible()) {
			popLayer.setVisible(false);
			return true;
		}
		return false;
	}
}
