/*
 * Runs the batter-filling step: the user drags the flavour's mix from the bowl onto each of four
 * cups on the pan. Once all four are filled, a Step5 starts with the same cup indexes and flavour.
 * Pressing the drag sprite swaps it to the small mix texture and shrinks the bowl's mix. Releasing
 * it over an unfilled cup rectangle leaves a small mix sprite in that cup and disables the
 * rectangle by nulling it. Every release puts the drag sprite back at the bowl with the big
 * texture.
 */
package com.selratra.android_cupcake.step;

import android.view.MotionEvent;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Step4 extends StepLayer {

	private MKSprite plateSprite;
	private MKSprite flourSprite;
	private MKSprite bowlSprite;
	private MKSprite flourDragSprite;
	private Texture2D bigFlour;
	private Texture2D smallFlour;

	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private ScaleBy flourScale;
	private ScaleBy scaleBack;
	private ArrayList<WYRect> cupRects;
	private int flourCount = 0;
	/**
	 * Centres of the four cup slots as x,y pairs; each one yields a 154-unit square drop
	 * rectangle.
	 */
	private int[] centerPoints = { 141, 338, 305, 338, 140, 179, 305, 179 };
	private int rectSize = 154;
	private int[] cupIndexs;
	private int flavorIndex;
	private Sound addSound;
	/**
	 * Index of the last filled cup, so repeated hits on the same index add to flourCount only
	 * once.
	 */
	private int oldCupPosition = -1;

	private String cupPath = "images/cup/icon_cup/icon_cup";

	public Step4(final BaseOperateLayer mOperateParent, int[] cupIndexs,
			int flavorIndex) {
		super(mOperateParent);
		this.cupIndexs = cupIndexs;
		this.flavorIndex = flavorIndex;
		addSound = mAudio.newSound("sounds/add.mp3");
		init();
	}

	private void init() {
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/other/cupcake_pan0.png", cacheList));
		plateSprite.setPosition(222, 255);
		addChild(plateSprite, 1);

		bowlSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/other/bowl2.png", cacheList));
		bowlSprite.setPosition(636, 246);
		addChild(bowlSprite, 1);

		bigFlour = mTextureManagerUtil
				.createTexture("images/other/mix/mix"
						+ flavorIndex + "2.png", cacheList);
		smallFlour = mTextureManagerUtil
				.createTexture("images/other/mix/mix"
						+ flavorIndex + "3.png", cacheList);
		flourSprite = new MKSprite(bigFlour);
		flourSprite.setPosition(636, 246);
		addChild(flourSprite, 1);

		flourDragSprite = new MKSprite(bigFlour, true);
		flourDragSprite.setOnMKSpriteTouchListener(this);
		flourDragSprite.setPosition(636, 246);
		addChild(flourDragSprite, 1);

		cupRects = new ArrayList<WYRect>();
		// Reads cupIndexs[0] to [3], so the caller must pass at least four indexes; the first pair
		// (141, 338) gives a rectangle from (64, 261) to (218, 415).
		for (int i = 0, s = 4; i < s; i++) {
			WYRect rect = WYRect.make(centerPoints[i * 2] - rectSize / 2,
					centerPoints[i * 2 + 1] - rectSize / 2, rectSize, rectSize);
			cupRects.add(rect);

			Texture2D cup = mTextureManagerUtil.createTexture(cupPath
					+ this.cupIndexs[i] + ".png", cacheList);
			MKSprite cupSprite = new MKSprite(cup);
			cupSprite.setPosition(centerPoints[i * 2], centerPoints[i * 2 + 1]);
			addChild(cupSprite, 3);
		}
	}

	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent e) {

		sprite.setTexture(smallFlour);
		// The near-zero duration makes the 0.9 scale on the bowl's mix practically instant;
		// scaleBack is its reverse, kept to undo it when a drop misses every cup.
		flourScale = ScaleBy.make(0.000001f, 0.9f);
		scaleBack = (ScaleBy) flourScale.reverse();
		flourSprite.runAction(flourScale);
	}

	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent e) {

		WYPoint p = Director.getInstance().convertToGL(e.getX(), e.getY());
		// A hit breaks out of the loop early; scaleBack runs only when the last index is reached
		// without a hit, including when that index's rectangle is already null.
		for (int i = 0, s = cupRects.size(); i < s; i++) {
			WYRect rect = cupRects.get(i);
			if (rect != null) {
				if (rect.containsPoint(p)) {
					if(oldCupPosition != i){
						flourCount++;
					}
					oldCupPosition = i;
					MKSprite cupFlour = new MKSprite(smallFlour);
					cupFlour.setPosition(centerPoints[i * 2],
							centerPoints[i * 2 + 1]);
					addChild(cupFlour, 5);
					// With the rectangle nulled, a filled cup can't be hit again, so each cup adds
					// to flourCount once.
					cupRects.set(i, null);
					flourDragSprite.runAction(flourScale);
					MainActivity.playSound(addSound, CupApplication.volume);
					break;
				}
			}
			if (i == cupRects.size() - 1) {
				flourSprite.runAction(scaleBack);
			}
		}
		// At four filled cups the step hands over to Step5 and disables the drag sprite.
		if (flourCount == 4) {
			OperateEnd(new Step5(mOperateParent, cupIndexs, flavorIndex));
			sprite.setEnabled(false);
		}
		// Runs after every release, hit or miss, so the drag sprite returns to the bowl.
		flourDragSprite.setPosition(636, 246);
		flourDragSprite.setTexture(bigFlour);
	}

	@Override
	protected void destory() {
		super.destory();
	}

	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
	}
}
