package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.scene.GameScene;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;

/**
 * One step of making the cupcake, shown by its operate layer. A step that is done hands on the
 * next one, which the next button then shows.
 */
public abstract class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer parent) {
		mOperateParent = parent;
	}

	/** This step is done; next waits for the next button. */
	public void OperateEnd(StepLayer next) {
		// The step is set before the button shows. A null next shows the button, but a click then
		// does nothing.
		mOperateParent.setNextStep(next);
		mOperateParent.getBtn_next().setVisible(true);
	}

	/** Replaces the step that waits for the next button. */
	public void replaceNextLayer(StepLayer next) {
		mOperateParent.setNextStep(next);
	}

	/** The making is over: this step ends and the decoration takes the game scene. */
	protected void OperateEndToDecoration(BaseDecorationLayer layer) {
		End();
		mOperateParent.completeAllStep();
		GameScene scene = mOperateParent.gameScene;
		scene.addLayer(layer, true);
		layer.setGameScene(scene);
	}

	/** The step is left; it releases what it holds. */
	public abstract void End();

	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}
}
