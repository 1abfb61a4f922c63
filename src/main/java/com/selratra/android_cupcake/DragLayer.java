/*
 * Lets the player drag a chosen cup onto one of four slots. setCup supplies the cup sprite, or
 * opens a shop popup when there is none, and setCupRect supplies the slot rectangles; setCupRect
 * must be called before any drop, because a drop reads the list. A press creates a copy of the
 * cup, moves make it follow the finger, and a release snaps it into the slot under the finger or
 * removes it. Once all four slots hold a cup, the next button is shown and a Step4 built from the
 * per-slot cup positions is handed to Step3.
 */
package com.selratra.android_cupcake;

import android.util.Log;
import android.view.MotionEvent;

import com.selratra.android_cupcake.layer.PopShopLayer;
import com.selratra.android_cupcake.step.Step3;
import com.selratra.android_cupcake.step.Step4;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseLayer;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class DragLayer extends BaseLayer implements PopShopLayer.CloseBtnClick{

	private PopShopLayer shopPop;
	private Sprite cupSprite;
	private MKSprite dragCup;
	private ArrayList<WYRect> rects;
	/**
	 * List position of the cup last passed to setCup; it is copied into cupIndexs for whichever
	 * slot the cup lands in.
	 */
	private int cupIndex;
	private BaseOperateLayer operateParent;
	private Step4 step4;
	private Step3 step3;
	/**
	 * Both arrays have one entry per slot: entry i matches rects.get(i) and the i-th x/y pair in
	 * clickPoints.
	 */
	private int[] cupIndexs;
	private boolean[] isHaveCup;
	private Sound addSound;
	private int flavorIndex;
	
	// x/y pairs where a dropped cup is placed, one pair per slot
	private int[] clickPoints = { 460, 338, 624, 338, 460, 179, 624, 179 };
	public DragLayer(BaseOperateLayer parent, Step3 stepLayer, int fIndex) {
		operateParent = parent;
		step3 = stepLayer;
		setContentSize(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT);
		setGestureEnabled(true);
		setTouchEnabled(true);
		// The shop popup gets Integer.MAX_VALUE instead of this value, so it handles touches ahead
		// of this layer.
		setTouchPriority(20);
		cupIndexs = new int[4];
		isHaveCup = new boolean[4];
		flavorIndex = fIndex;
		this.addSound = mAudio.newSound(CupApplication.Sounds.ADD);
	}

	public void setCup(Object object, int position) {
		if (BaseApplication.DEBUG_INFO)
			Log.d("tag", "setCup execute");
		// A null cup opens the shop popup at z-order 80, with this layer as its close callback;
		// the position is recorded in both cases.
		if(object!=null){
			cupSprite = (Sprite)object;
		}else{
			shopPop = new PopShopLayer(this);
			shopPop.setVisible(true);
			shopPop.setTouchPriority(Integer.MAX_VALUE);
			shopPop.setCallback(this);
			this.addChild(shopPop, 80);
		}
		
		cupIndex = position;
	}
	
	@Override
	public void onShowPress(MotionEvent event){
		if (BaseApplication.DEBUG_INFO)
			Log.d("tag", "onShowPress execute");
		// The drag copy shares the chosen cup's texture and is centred on the finger, with screen
		// coordinates converted to GL coordinates.
		if(cupSprite != null){
			dragCup = new MKSprite(cupSprite.getTexture());
			dragCup.setAnchor(0.5f, 0.5f);
			dragCup.setPosition(
					Director.getInstance().convertToGL(event.getX(), event.getY()));
			
			this.addChild(dragCup);
		}
	}

	/**
	 * This clears the pending cup on every new touch, so a drag can start only from a cup supplied
	 * after the touch begins; returning false leaves the touch unclaimed.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (BaseApplication.DEBUG_INFO)
			Log.d("tag", "wyTouch Begin execute");
		if (cupSprite != null) {
			cupSprite = null;

		}
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// Consumes the move only while a drag copy exists.
		if (dragCup != null) {
			dragCup.setPosition(Director.getInstance().convertToGL(
			event.getX(), event.getY()));
			return true;
		}
		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (BaseApplication.DEBUG_INFO)
			Log.d("tag", "wyTouch end execute");
		if (cupSprite != null && dragCup != null) {
			WYPoint locationPoint = Director.getInstance().convertToGL(
					event.getX(), event.getY());
			// Example: releasing inside rects.get(2) stores cupIndex in slot 2, snaps the copy to
			// (460, 179) and disables it so it stays put. If no rectangle holds the point, the
			// copy is removed when the last index is reached. Dropping on a filled slot overwrites
			// that slot's index.
			for (int i = 0; i < rects.size(); i++) {
				WYRect rect = rects.get(i);
				if (rect != null && rect.containsPoint(locationPoint)) {
					cupIndexs[i] = cupIndex;
					isHaveCup[i] = true;
					dragCup.setPosition(clickPoints[2*i], clickPoints[2*i+1]);
					dragCup.setEnabled(false);
					MainActivity.playSound(addSound, CupApplication.volume);
					break;
				}
				if (i == rects.size() - 1) {
					removeChild(dragCup, false);
				}
			}
			
			
			// Both references are cleared whether the cup landed or was removed, so the next drag
			// needs a fresh setCup.
			dragCup = null;
			cupSprite = null;
			if (isHaveCup[0] && isHaveCup[1] && isHaveCup[2] && isHaveCup[3]) {
				operateParent.getBtn_next().setVisible(true);
				// The first time all slots are filled, Step4 is passed to OperateEnd. Any later
				// drop builds a new Step4 from the current slots and passes it to replaceNextLayer
				// instead.
				if (step4 == null) {
					step4 = new Step4(operateParent, cupIndexs, flavorIndex);
					step3.OperateEnd(step4);
				}else{
					step4 = new Step4(operateParent, cupIndexs, flavorIndex);
					step3.replaceNextLayer(step4);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	/**
	 * Called back by the shop popup; it refreshes Step3's cup list so new items appear there, if
	 * that list exists.
	 */
	@Override
	public void btnClick() {
		if(step3.getCupAdapter() != null)
			step3.getCupAdapter().notifyDataSetChanged();
	}

	@Override
	public boolean onBack(){
		// Back closes a visible shop popup and consumes the key; otherwise it returns false so
		// other code handles it.
		if(shopPop!=null && shopPop.isVisible()){
			shopPop.setVisible(false);
			shopPop.mydestroy();
			removeChild(shopPop, false);
			return true;
		}
		return false;
	}
	
	public void setCupRect(ArrayList<WYRect> rects) {
		this.rects = rects;
	}

}
