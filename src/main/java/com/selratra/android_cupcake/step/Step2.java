/*
 * Ingredient step. The constructor loads the sounds and places the pan off-screen at x -200, and
 * init builds the bowl, a holder inside it, a hidden mix sprite and seven draggable ingredients on
 * the pan. The first resume swaps the background, parks the stirring spoon off-screen right and
 * slides the pan in. A touch-up on an ingredient runs moveEnd, which adds its image to the holder
 * and counts it. At seven, the pan leaves and the bowl and spoon move to (400, 240). Pressing the
 * spoon runs or resumes its animation, the holder's spin and the music, and releasing pauses them.
 * onMoveSprite switches the mix textures and finally creates Step3.
 */
package com.selratra.android_cupcake.step;

import android.util.Log;
import android.view.MotionEvent;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.selratra.android_cupcake.layer.OperateLayr;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ease.EaseBounceIn;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * 添加原材料
 * <p>
 * Step 2: the player drags seven ingredients from the pan into the bowl, then stirs until the
 * mix has shown all three stages.
 */
public class Step2 extends StepLayer {
	private WYRect limitRect;
	private MKSprite bowlSprite;
	private MKSprite blankSprite;

	private Texture2D[] mixTextures;
	private Texture2D[] addTextures;
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private Texture2D flourTex, egg1Tex, egg2Tex, butterTex, milkTex, saltTex,
			flavorTex;

	private MKSprite mixSprite;
	private RotateBy mixRotate;
	private boolean isMixEnd;

	private MoveTo plateMove, plateBack;

	/**
	 * pan
	 */
	private MKSprite plateSprite;
	private MKSprite stirSprite;
	private Animation stirAnimation;
	private Animate stirAnimate;

	/**
	 * plate index
	 */
	private static final int flourTag = 1;
	/**
	 * Tags 0 to 5 double as indices into addTextures (add_0 to add_5) in moveEnd, so they must
	 * stay in that range. flavorTag 11 gets its own texture instead, and stirTag 9 never reaches
	 * moveEnd.
	 */
	private static final int saltTag = 0;
	private static final int milkTag = 2;
	private static final int butterTag = 3;
	private static final int egg1Tag = 4;
	private static final int egg2Tag = 5;
	private static final int flavorTag = 11;
	private static final int stirTag = 9;

	/**
	 * Sound
	 */
	private Sound addPowder, addEgg, addButter, add, addMilk;
	private Music stirMusic;

	private String imagePath = "images/other/";

	/**
	 * current press mix and flavor index at integer
	 */
	private int flavorIndex;
	private int mixTextureIndex;

	/**
	 * Makes the setup in resume run only on the first resume.
	 */
	private boolean isFirst = true;

	/**
	 * Counts ingredients moved into the bowl. At 7 the bowl is full, and it is then set to -1 so
	 * the == 7 check cannot fire again.
	 */
	private int spriteCount = 0;

	public Step2(BaseOperateLayer mOperateParent, int flavorIndex,
			OperateLayr oper) {
		super(mOperateParent);
		this.flavorIndex = flavorIndex;
		mixTextureIndex = 0;

		addPowder = mAudio.newSound("sounds/addpowder.mp3");
		addEgg = mAudio.newSound("sounds/addegg.mp3");
		addButter = mAudio.newSound("sounds/addbutter.mp3");
		add = mAudio.newSound("sounds/add.mp3");
		addMilk = mAudio.newSound("sounds/addmilk.mp3");
		stirMusic = mAudio.newMusic("sounds/stir.mp3");

		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "pan.png", cacheList));
		// Starts off the left edge; resume slides it to x 168 at the same height.
		plateSprite.setPosition(-200, 246);
		addChild(plateSprite, 5);

		init();
	}

	public void resume(boolean first) {
		super.resume(first);
		if (isFirst) {
			isFirst = false;

			mOperateParent.changeBackground(Texture2D
					.make(CupApplication.uiPath + "bg_1.jpg"));
			// The spoon is confined to this rectangle around the bowl's final spot.
			WYRect stirLimit = WYRect.make(400, 250, 200, 280);
			stirSprite = new MKRectLimitSprite(
					mTextureManagerUtil.createTexture(imagePath + "stir0.png",
							cacheList), stirLimit, false);
			// BASE_WIDTH + 180 keeps the spoon off the right edge until all seven ingredients are
			// in.
			stirSprite.setPosition(BaseApplication.BASE_WIDTH + 180, 240);
			stirSprite.setOnMKSpriteTouchListener(this);
			stirSprite.setTag(stirTag);
			addChild(stirSprite, 3);

			
			plateMove = MoveTo.make(0.8f, plateSprite.getPositionX(),
					plateSprite.getPositionY(), 168, plateSprite.getPositionY());
			EaseBounceIn action_move = EaseBounceIn.make(plateMove);
			// The reverse of plateMove runs from x 168 back to x -200; it is used once the count
			// reaches seven.
			plateBack = (MoveTo) plateMove.reverse();

			plateSprite.runAction(action_move);
		}

	}

	private void init() {
		// The drag area handed to every ingredient sprite in addSprite.
		limitRect = WYRect.make(467, 120, 304, 250);
		bowlSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "bowl0.png", cacheList));
		bowlSprite.setPosition(619, 240);
		addChild(bowlSprite, 1);

		blankSprite = new MKSprite(mTextureManagerUtil.createTexture(
				CupApplication.uiPath + "blank.png", cacheList));
		blankSprite.setPosition(165, 180);
		// The holder receives the ingredient images and the mix sprite, and it is what spins while
		// stirring.
		bowlSprite.addChild(blankSprite, 1);

		mixSprite = new MKSprite(mTextureManagerUtil.createTexture(imagePath
				+ "mix/mix" + flavorIndex + "0.png", cacheList));
		mixSprite.setPosition(0, 0);
		mixSprite.setAnchor(0, 0);
		mixSprite.setVisible(false);
		blankSprite.addChild(mixSprite);

		MKSprite bowl2Sprite = new MKSprite(mTextureManagerUtil
				.createTexture(imagePath + "bowl1.png", cacheList));
		bowl2Sprite.setAnchor(0, 0);
		bowl2Sprite.setPosition(0, 0);
		// At z 5 this front bowl image is drawn above the holder at z 1, covering the contents.
		bowlSprite.addChild(bowl2Sprite, 5);

		flourTex = mTextureManagerUtil.createTexture(imagePath
				+ "toolView_4.png", cacheList);
		addSprite(flourTex, 230, 381, flourTag, 2);
		egg1Tex = mTextureManagerUtil.createTexture(imagePath
				+ "toolView_0.png", cacheList);
		addSprite(egg1Tex, 59, 404, egg1Tag, 2);
		egg2Tex = mTextureManagerUtil.createTexture(imagePath
				+ "toolView_0_1.png", cacheList);
		addSprite(egg2Tex, 58, 359, egg2Tag, 2);
		milkTex = mTextureManagerUtil.createTexture(imagePath
				+ "toolView_3.png", cacheList);
		addSprite(milkTex, 87, 150, milkTag, 2);
		butterTex = mTextureManagerUtil.createTexture(imagePath
				+ "toolView_5.png", cacheList);
		addSprite(butterTex, 226, 225, butterTag, 2);
		flavorTex = mTextureManagerUtil.createTexture(imagePath + "flavor"
				+ flavorIndex + "_1.png", cacheList);
		addSprite(flavorTex, 233, 130, flavorTag, 2);
		saltTex = mTextureManagerUtil.createTexture(imagePath
				+ "toolView_2.png", cacheList);
		addSprite(saltTex, 92, 275, saltTag, 2);

		mixTextures = new Texture2D[3];
		int s = mixTextures.length;
		for (int i = 0; i < s; i++) {
			Texture2D tex = mTextureManagerUtil.createTexture(imagePath
					+ "mix/mix" + flavorIndex + i + ".png", cacheList);
			mixTextures[i] = tex;
		}

		addTextures = new Texture2D[6];
		s = addTextures.length;
		for (int j = 0; j < s; j++) {
			Texture2D tex = mTextureManagerUtil.createTexture(imagePath
					+ "add_" + j + ".png", cacheList);
			addTextures[j] = tex;
		}
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {

		// Releasing the spoon pauses its animation, the music and the holder's spin; the next
		// press resumes them.
		if (tag == stirTag) {
			stirSprite.pauseAllActions();
			stirMusic.pause();
			blankSprite.pauseAllActions();
		}

		switch (tag) {
		case saltTag:
			moveEnd(sprite, saltTag, addPowder);
			break;

		case flourTag:
			moveEnd(sprite, flourTag, addPowder);
			break;

		case milkTag:
			moveEnd(sprite, milkTag, addMilk);
			break;

		case butterTag:
			moveEnd(sprite, butterTag, addButter);
			break;

		case egg1Tag:
			moveEnd(sprite, egg1Tag, addEgg);
			break;

		case egg2Tag:
			moveEnd(sprite, egg2Tag, addEgg);
			break;

		case flavorTag:
			moveEnd(sprite, flavorTag, add);
			break;

		}

		// Checked after every touch-up, so the seventh ingredient triggers the move to stirring.
		if (spriteCount == 7) {
			spriteCount = -1;
			MoveTo bowlMoveBack = MoveTo.make(0.3f, bowlSprite.getPositionX(),
					bowlSprite.getPositionY(), 400, 240);

			plateSprite.runAction(plateBack);
			bowlSprite.runAction(bowlMoveBack);

			MoveTo stirMove = MoveTo.make(0.4f, stirSprite.getPositionX(),
					stirSprite.getPositionY(), 400, 240);
			stirSprite.runAction(stirMove);
			
		}
	}

	@Override
	public void onClickDownSprite(MKSprite mkSprite, int tag, MotionEvent event) {
		if (tag == stirTag) {
			// The first press builds a seven-frame animation from stir0 to stir6 at 0.2 s per
			// frame; later presses only resume it.
			if (stirAnimation == null) {
				Texture2D[] stirs = new Texture2D[7];
				int s = stirs.length;
				for (int i = 0; i < s; i++) {
					stirs[i] = mTextureManagerUtil.createTexture(imagePath
							+ "stir" + i + ".png", cacheList);

				}

				stirAnimation = new Animation(0, 0.2f, stirs);
				stirAnimate = Animate.make(stirAnimation);
				stirSprite.runActionForever(stirAnimate);
			} else {
				stirSprite.resumeAllActions();
			}
			if (mixRotate == null) {
				// The holder turns 300 degrees every 3 seconds, forever.
				mixRotate = RotateBy.make(3f, 300f);
				blankSprite.runActionForever(mixRotate);
			} else {
				blankSprite.resumeAllActions();
			}
			// Paused music is resumed; otherwise it is started looping at the app volume.
			if (stirMusic != null && stirMusic.isPause()) {
				stirMusic.play();
			} else
				MainActivity.playMusic(stirMusic, true, CupApplication.volume);
		}
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {
		if (tag == stirTag) {
			// At count 6 the ingredient images are cleared from the holder. mixSprite is detached
			// without cleanup first so that it survives and can be re-added.
			if (count == 6) {
				blankSprite.removeChild(mixSprite, false);
				blankSprite.removeAllChildren(true);
				blankSprite.addChild(mixSprite);
			}

			// Each multiple of six shows the next mix stage, for example 6, 12 and 18 giving
			// stages 0, 1 and 2. After the third stage, isMixEnd stops further changes and Step3
			// is created.
			if (count % 6 == 0 && !isMixEnd) {

				mixSprite.setVisible(true);
				mixSprite.setTexture(mixTextures[mixTextureIndex]);
				mixTextureIndex++;
				if (mixTextureIndex == 3) {
					isMixEnd = true;

					OperateEnd(new Step3(mOperateParent, flavorIndex));
				}
			}

		}
	}

	@Override
	public void pause() {
		super.pause();
		// Only the stirring music needs pausing here; the sound effects are not paused.
		if (stirMusic != null && stirMusic.isPlaying()) {
			stirMusic.pause();
		}
	}

	@Override
	protected void destory() {
		super.destory();
		if (stirMusic != null)
			stirMusic.dispose();
		if (BaseApplication.DEBUG_INFO)
			Log.d("tag", "step2中的destroy方法执行了");
	}

	@Override
	public void End() {
		// Recycles every texture created by this step and disposes the sounds and the music.
		mTextureManagerUtil.recycle(cacheList, true);
		if (add != null)
			add.dispose();
		if (addPowder != null)
			addPowder.dispose();
		if (addEgg != null)
			addEgg.dispose();
		if (add != null)
			add.dispose();
		if (addButter != null)
			addButter.dispose();
		if (addMilk != null)
			addMilk.dispose();
		if (stirMusic != null)
			stirMusic.dispose();
	}

	/**
	 * Ingredients are children of the pan and move with it. savePosition is called after
	 * setPosition, so the stored point is the slot on the pan.
	 */
	private void addSprite(Texture2D tex, float x, float y, int tag, int order) {
		MKRectLimitSprite sprite = new MKRectLimitSprite(tex, limitRect, true);
		plateSprite.addChild(sprite, order);
		sprite.setTag(tag);
		sprite.setPosition(x, y);
		sprite.savePosition();
		sprite.setOnMKSpriteTouchListener(this);
	}

	/**
	 * 将拖到碗里的原料从盘子中移除，并在碗中显示对应的图
	 * 
	 * @param sprite
	 * @param tag
	 * @param sound
	 */
	private void moveEnd(MKSprite sprite, int tag, Sound sound) {
		// Hides the dragged ingredient and removes it from the pan by its tag before showing its
		// image in the bowl.
		MainActivity.playSound(sound, CupApplication.volume);
		sprite.setVisible(false);
		plateSprite.removeChild(tag, true);
		MKSprite addSprite;

		// The flavor gets its own image, for example flavor3_2.png for flavor 3, while the other
		// ingredients use addTextures[tag].
		if (tag == flavorTag) {
			addSprite = new MKSprite(mTextureManagerUtil.createTexture(
					imagePath + "flavor" + flavorIndex + "_2.png", cacheList));
		} else {
			addSprite = new MKSprite(addTextures[tag]);
		}

		addSprite.setAnchor(0, 0);
		addSprite.setPosition(0, 0);

		blankSprite.addChild(addSprite);
		// When this reaches 7, onClickUpSprite starts the move to the stirring stage.
		spriteCount++;
	}
}
