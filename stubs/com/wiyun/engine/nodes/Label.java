/* Stand-in for the WiEngine text label (see com.wiyun.engine.BaseWYObject): it keeps its text;
 * its size is estimated from the font size. */
package com.wiyun.engine.nodes;

public class Label extends Node {
	private String text;

	private Label(String text, float fontSize) {
		this.text = text;
		setAnchor(0.5f, 0.5f);
		setContentSize(text.length() * fontSize / 2, fontSize);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	public String getText() {
		return text;
	}
}
