/* Stand-in for the WiEngine dialog (see com.wiyun.engine.BaseWYObject): a modal layer over the
 * running scene with a background, an optional title, a message and buttons. A button with a null
 * selector just closes the dialog. */
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class Dialog extends Layer {
	private final ArrayList<TargetSelector> selectors = new ArrayList<TargetSelector>();
	private Label title, content;

	private Dialog() {
		setTouchEnabled(true);
	}

	public static Dialog make() {
		return new Dialog();
	}

	public void setBackground(Node background) {
		background.setPosition(getWidth() / 2, getHeight() / 2);
		addChild(background, -1);
	}

	public void setTitle(String text) {
		title = Label.make(text, 40);
		title.setPosition(getWidth() / 2, 330);
		addChild(title);
	}

	public void setContent(String text) {
		content = Label.make(text, 30);
		content.setPosition(getWidth() / 2, 250);
		addChild(content);
	}

	public String getTitle() {
		return title == null ? null : title.getText();
	}

	public String getContent() {
		return content == null ? null : content.getText();
	}

	public void addButton(Node button, Node label, TargetSelector selector) {
		if (label != null) {
			label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
			button.addChild(label);
		}
		((Button) button).setUpSelector(new TargetSelector(this, "onButton(int)", new Object[] { selectors.size() }));
		selectors.add(selector);
		addChild(button);
		layoutButtons();
	}

	public void addTwoColumnsButton(Node button1, Node label1, TargetSelector selector1, Node button2, Node label2,
			TargetSelector selector2) {
		addButton(button1, label1, selector1);
		addButton(button2, label2, selector2);
	}

	private void layoutButtons() {
		int i = 0;
		for (Node child : getChildren()) {
			if (child instanceof Button) {
				i++;
				child.setPosition(getWidth() * i / (selectors.size() + 1), 150);
			}
		}
	}

	/** A button was released: its selector runs, or the dialog closes when it has none. */
	public void onButton(int index) {
		TargetSelector selector = selectors.get(index);
		if (selector == null) {
			dismiss(true);
		} else {
			selector.invoke();
		}
	}

	public void show(boolean withAnimation) {
		Director.getInstance().getRunningScene().addChild(this, Integer.MAX_VALUE);
	}

	public void dismiss(boolean withAnimation) {
		if (getParent() != null) {
			getParent().removeChild(this, true);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}
}
