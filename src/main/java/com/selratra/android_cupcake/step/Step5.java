/*
 * Drives the baking step. The filled pan waits beside the oven, and the user presses the oven
 * button to open the door, then drags the pan onto the oven. The pan then slides in, the door
 * closes, the layer shifts right, and the timer spins forward and back before Step6 starts.
 * Control runs from onClickUpSprite (button, then pan) through the CallFunc targets end and
 * moveEnd to the rotation callbacks, which start and stop the looping oven music. The pan stays
 * disabled until the button is pressed, and the button is disabled after one press, which fixes
 * that order.
 */
package com.selratra.android_cupcake.step;

import android.view.MotionEvent;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Step5 extends StepLayer {

	/**
	 * Tags let onClickUpSprite tell the pan from the oven button; openBtnTag also serves as the
	 * pan's z-order value.
	 */
	private static final int plateTag = 1;
	private static final int openBtnTag = 2;
	private MKSprite ovenSprite;
	private MKSprite plateSprite;
	private MKSprite openButton;
	private MKSprite openButtonHighlight;
	private MKSprite timeSprite;
	private MKSprite doorSprite;
	private Texture2D doorOpenTex;
	private Texture2D doorCloseTex;

	private WYRect ovenRect;
	/**
	 * Cup offsets inside the pan, as four x,y pairs, so cupIndexs may hold at most four entries.
	 */
	private int[] cupPositions = { 125, 116, 227, 116, 111, 74, 236, 74 };
	private RotateBy rotateBack;

	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private String imagePath = "images/other/";
	private Music rotateMusic;
	private Sound openSound;
	private int[] cupIndexs;
	private int flavorIndex;
	private Sound dang;
	private boolean isFirst = true;

	public Step5(BaseOperateLayer mOperateParent, final int[] cupIndexs,
			final int flavorIndex) {
		super(mOperateParent);
		this.cupIndexs = cupIndexs;
		this.flavorIndex = flavorIndex;

		ovenSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "oven.png", cacheList));
		ovenSprite.setPosition(233, 237);
		addChild(ovenSprite, 1);

		// The pan can be dragged only within the full base width and below y 470.
		WYRect limitRect = WYRect.make(0, 0, BaseApplication.BASE_WIDTH, 470);
		plateSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(
				imagePath + "cupcake_pan1.png",
				cacheList), limitRect, false);
		plateSprite.setPosition(700, 200);
		plateSprite.setTag(plateTag);
		// Stays disabled until the oven button press enables it.
		plateSprite.setEnabled(false);
		plateSprite.setOnMKSpriteTouchListener(this);
		plateSprite.setBringToFront(false);
		addChild(plateSprite, openBtnTag);

		// Each cup gets its cup image at z 1 and the flavour's batter image at z 2 on top; both
		// are children of the pan, so they move with it.
		for (int i = 0, s = cupIndexs.length; i < s; i++) {
			MKSprite cupSprite = new MKSprite(mTextureManagerUtil.createTexture(
					"images/cup/cup/cup" + cupIndexs[i]
							+ "0.png", cacheList));
			cupSprite.setPosition(cupPositions[i * 2], cupPositions[i * 2 + 1]);
			plateSprite.addChild(cupSprite, 1);

			MKSprite flourSprite = new MKSprite(mTextureManagerUtil.createTexture(
					imagePath + "cupcake" + flavorIndex + "_0.png", cacheList));
			flourSprite.setPosition(cupPositions[i * 2], cupPositions[i * 2 + 1]);
			plateSprite.addChild(flourSprite, 2);
		}
		init();
	}

	private void init() {
		rotateMusic = mAudio.newMusic("sounds/oven2.mp3");
		openSound = mAudio.newSound("sounds/oven_open.mp3");
		dang = mAudio.newSound("sounds/oven3.mp3");
		// Drop target for the pan: x 99 to 419, y 150 to 369.
		ovenRect = WYRect.make(99, 150, 320, 219);
		doorOpenTex = mTextureManagerUtil.createTexture(imagePath
				+ "oven_door1.png", cacheList);
		doorCloseTex = mTextureManagerUtil.createTexture(imagePath
				+ "oven_door0.png", cacheList);
		doorSprite = new MKSprite(doorCloseTex);
		addChild(doorSprite, 5);// 门的number
		doorSprite.setPosition(233, 237);

		openButton = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "oven_buttom.png", cacheList));
		openButton.setPosition(548, 107);
		openButton.setTag(openBtnTag);
		openButton.setOnMKSpriteTouchListener(this);
		ovenSprite.addChild(openButton);

		openButtonHighlight = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "oven_buttom_h.png", cacheList));
		openButtonHighlight.setCompleteDown(false);
		openButtonHighlight.setPosition(548, 107);
		// Blinks twice per second and repeats until the button press stops and removes it.
		IntervalAction blink = (IntervalAction) Blink.make(1.0f, 2)
				.autoRelease();
		openButtonHighlight.runActionForever(blink);
		ovenSprite.addChild(openButtonHighlight);

		timeSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "oven_timer.png", cacheList));
		timeSprite.setPosition(549, 199);
		ovenSprite.addChild(timeSprite);

	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent e) {
		switch (tag) {
		case plateTag:
			WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
			// Only a release inside ovenRect starts the baking sequence; a release elsewhere
			// leaves the pan where it was dropped, still enabled.
			if (ovenRect.containsPoint(p)) {
				// Slides the pan to (230, 230) while scaling it to 0.9, both over 0.4 s.
				MoveTo to = MoveTo.make(0.4f, plateSprite.getPositionX(),
						plateSprite.getPositionY(), 230, 230);
				ScaleBy scale = ScaleBy.make(0.4f, 0.9f);
				sprite.setBringToFront(false);
				sprite.runActionSpawn(to, scale);

				// The strings name this class's methods end and moveEnd, so those methods must
				// keep these names; end closes the door just as the 0.4 s slide finishes.
				CallFunc end = CallFunc.make(this, "end");
				DelayTime time = DelayTime.make(0.4f);
				sprite.runActionSeq(time, end);
				sprite.setEnabled(false);

				// Starting after 0.5 s, just after the slide, the whole layer moves 167 units
				// right over 0.8 s and then calls moveEnd.
				time = DelayTime.make(0.5f);
				MoveBy move = MoveBy.make(0.8f, 167, 0);
				CallFunc moveEnd = CallFunc.make(this, "moveEnd");
				Sequence seq = Sequence.make(time, move, moveEnd);
				this.runAction(seq);
			}
			break;
		case openBtnTag:
			// 关闭闪烁和发光
			openButtonHighlight.setVisible(false);
			openButtonHighlight.stopAllActions();
			removeChild(openButtonHighlight, true);
			// 播放按钮音效
			MainActivity.playSound(openSound, CupApplication.volume);
			// 关闭按钮
			openButton.setEnabled(false);
			// 开启纸杯点击
			plateSprite.setEnabled(true);
			// The open-door texture shows while the pan can be dropped; end switches it back once
			// the pan is inside.
			doorSprite.setTexture(doorOpenTex);

			break;
		}
	}

	/**
	 * Moves the pan out of this layer, found by its tag, and into the oven sprite at z 2, so it
	 * then moves with the oven.
	 */
	public void ovenAddPlate() {
		removeChild(plateTag, false);
		ovenSprite.addChild(plateSprite, openBtnTag);
		ovenSprite.setBringToFront(false);
	}

	/**
	 * Pauses the oven loop along with the layer; resume plays it again if it was paused.
	 */
	public void pause() {
		super.pause();
		if (rotateMusic != null && rotateMusic.isPlaying()) {
			rotateMusic.pause();
		}
	}

	public void end() {
		doorSprite.setTexture(doorCloseTex);
	}

	/**
	 * Spins the timer one full turn in 2 s; its stop callback runs rotateBack, which is assigned
	 * below before the spin starts.
	 */
	public void moveEnd() {
		RotateBy rotate = RotateBy.make(2.0f, 360.0f);
		rotate.setCallback(new Action.Callback() {

			public void onUpdate(int arg0, float arg1) {

			}

			// After the forward turn the timer winds back, the oven music loops, and the door
			// shows the oven_door2 texture.
			public void onStop(int arg0) {
				timeSprite.runAction(rotateBack);
				MainActivity.playMusic(rotateMusic, true,
						CupApplication.volume);
				doorSprite.setTexture(mTextureManagerUtil.createTexture(
						imagePath + "oven_door2.png",
						cacheList));
			}

			public void onStart(int arg0) {

			}
		});
		// The reverse turn lasts 8 s instead of 2 s, set below, and its stop callback finishes the
		// step.
		rotateBack = (RotateBy) rotate.reverse();
		rotateBack.setCallback(new Action.Callback() {

			public void onUpdate(int arg0, float arg1) {

			}

			public void onStop(int arg0) {// RotateEnd，转圈结束，进入下个场景
				// Ends the step: stops the loop, plays the closing sound, closes the door, starts
				// Step6 with the same cups and flavour, then calls btnClick on the parent.
				if (rotateMusic != null && rotateMusic.isPlaying()) {
					rotateMusic.dispose();
				}
				// 放一个关闭烤箱的声音dang
				MainActivity.playSound(dang, CupApplication.volume);
				doorSprite.setTexture(doorCloseTex);
				OperateEnd(new Step6(mOperateParent, cupIndexs, flavorIndex));
				mOperateParent.btnClick();
			}

			@Override
			public void onStart(int arg0) {

			}
		});
		rotateBack.setDuration(8.0f);// 调节时间

		timeSprite.runAction(rotate);
	}

	/**
	 * Same finishing steps as the reverse-rotation callback, without the btnClick call.
	 */
	public void rotateBackEnd() {
		if (rotateMusic != null && rotateMusic.isPlaying()) {
			rotateMusic.dispose();
		}
		// 放一个关闭烤箱的声音dang
		MainActivity.playSound(dang, CupApplication.volume);
		doorSprite.setTexture(doorCloseTex);
		OperateEnd(new Step6(mOperateParent, cupIndexs, flavorIndex));
	}

	/**
	 * Same as the forward-rotation callback, except that it starts no music.
	 */
	public void rotateEnd() {
		timeSprite.runAction(rotateBack);
		doorSprite.setTexture(mTextureManagerUtil.createTexture(imagePath
				+ "oven_door2.png", cacheList));
	}

	public void resume(boolean mCurrent) {
		super.resume(mCurrent);
		// rotateMusic is created by init in the constructor, so it is non-null here.
		if (rotateMusic.isPause()) {
			rotateMusic.play();
		}
		// 换背景
		if (isFirst) {
			// The background changes to bg_2.jpg only on the first resume.
			isFirst = false;
			mOperateParent.changeBackground(mTextureManagerUtil.createTexture(
					CupApplication.uiPath + "bg_2.jpg", null));
		}
	}

	@Override
	protected void destory() {
		// Releases the oven music when the layer is destroyed.
		super.destory();
		if (rotateMusic != null) {
			rotateMusic.dispose();
		}
	}

	@Override
	public void End() {
		// Releases every texture collected in cacheList, including the oven_door2 texture created
		// when the timer's forward turn ends.
		mTextureManagerUtil.recycle(cacheList, false);
	}

}
