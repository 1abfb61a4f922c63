/*
 * Runs the making steps over one background. A subclass sets bgPath, btnPath and btnX, btnY in
 * initNecessaryInfo, and the constructor then builds the background and a hidden next button.
 * doFirstStep shows the first step; a finished step hands its successor to setNextStep, and
 * btnClick swaps the steps and hides the button again. resume, pause and destory are passed on to
 * the current step, and destory also reaches the waiting one.
 */
package com.make.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * The making of the cupcake: a background, the current step, and the next button that shows the
 * step waiting after it.
 */
public abstract class BaseOperateLayer extends BaseLayer {
	protected Button btn_next;
	protected String btnPath;
	protected int btnX, btnY;
	protected String bgPath;
	private Sprite background;
	private StepLayer currentStep, nextStep;

	public BaseOperateLayer() {
		// Must come first, because the textures below are made from the fields it sets; a
		// subclass's own field initialisers have not run yet here.
		initNecessaryInfo();
		background = Sprite.make(Texture2D.make(bgPath));
		background.setAnchor(0, 0);
		addChild(background, -1);
		btn_next = Button.make(Sprite.make(Texture2D.make(btnPath)), null, null, null, this, "btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 100);
	}

	public abstract void initNecessaryInfo();

	protected void doFirstStep(StepLayer first) {
		currentStep = first;
		addChild(first, 1);
		first.resume(false);
	}

	void setNextStep(StepLayer next) {
		// A waiting step that is replaced before the click is destroyed; passing the same step
		// again keeps it.
		if (nextStep != null && nextStep != next) {
			nextStep.destory();
		}
		nextStep = next;
	}

	public Button getBtn_next() {
		return btn_next;
	}

	/** Ends the current step and shows the one waiting after it. */
	public void btnClick() {
		// With no step waiting, a click keeps the current step.
		if (nextStep == null) {
			return;
		}
		StepLayer done = currentStep;
		removeChild(done, true);
		done.End();
		done.destory();
		currentStep = nextStep;
		nextStep = null;
		addChild(currentStep, 1);
		currentStep.resume(false);
		btn_next.setVisible(false);
	}

	public void changeBackground(Texture2D texture) {
		background.setTexture(texture);
	}

	public abstract void completeAllStep();

	@Override
	public void resume(boolean isResume) {
		super.resume(isResume);
		if (currentStep != null) {
			currentStep.resume(isResume);
		}
	}

	@Override
	public void pause() {
		super.pause();
		if (currentStep != null) {
			currentStep.pause();
		}
	}

	@Override
	protected void destory() {
		super.destory();
		if (currentStep != null) {
			currentStep.destory();
		}
		if (nextStep != null) {
			nextStep.destory();
		}
	}
}
