/*
 * Sets up the cup-choosing screen, but only on the first resume. It shows a pan image and a
 * vertical list of 34 cup icons, and the list is fed by a ListAdapter that also gets a lock
 * texture, the in-app purchase category "cup" and a DragLayer. Four square drop areas on the pan
 * are handed to that DragLayer. Building is guarded by isFirst, and each later resume only
 * refreshes the adapter. Touches go to cupSprite while it is non-null, otherwise to the StepLayer
 * defaults, and End recycles the textures gathered in cacheList.
 */
package com.selratra.android_cupcake.step;

import android.view.MotionEvent;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.DragLayer;
import com.selratra.android_cupcake.adapter.ListAdapter;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.widget.MKListView;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class Step3 extends StepLayer implements MKScrollView.MKOnViewItemClick {

	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	private ArrayList<WYRect> clickRects = new ArrayList<WYRect>();
	private ArrayList<Texture2D> listItems;

	private MKListView cupList;
	private ListAdapter cupAdapter;
	private MKSprite plateSprite;
	private MKSprite cupSprite;
	private DragLayer dragLayer;
	private String imagePath;
	private String cupPath;
	/**
	 * Four x,y centre pairs of the pan's cup slots, read two entries at a time; each becomes a
	 * rectSize square around its centre.
	 */
	private int[] clickPoints = { 460, 338, 624, 338, 460, 179, 624, 179 };
	private int rectSize = 154;
	/**
	 * Guards the one-time init in resume.
	 */
	private boolean isFirst = true;
	private int flavorIndex;

	public Step3(BaseOperateLayer mOperateParent, int flavorIndex) {
		super(mOperateParent);
		this.flavorIndex = flavorIndex;
		imagePath = "images/other/";
		cupPath = "images/cup/icon_cup/icon_cup";
	}

	private void init() {
		// 框
		plateSprite = new MKSprite(mTextureManagerUtil.createTexture(
				imagePath + "cupcake_pan0.png",
				null));
		plateSprite.setPosition(544, 255);
		addChild(plateSprite);

		listItems = new ArrayList<Texture2D>();
		// 添加ListView数据
		for (int i = 0; i < 34; i++) {
			Texture2D cup = mTextureManagerUtil.createTexture(cupPath + i
					+ ".png", cacheList);
			listItems.add(cup);
		}
		//定向移动图片的容器
		dragLayer = new DragLayer(mOperateParent,this,flavorIndex);
		//锁定图片
		Texture2D lockTex = Texture2D.make(CupApplication.uiPath
				+ "cup_lock.png");

		cupAdapter = new ListAdapter(listItems, lockTex,
				InAppBilling.getCategory("cup"), dragLayer);

		cupList = new MKListView();
		cupList.setSize(185, BaseApplication.BASE_HEIGHT);
		cupList.setPosition(200, 240);
		cupList.setVertical(true);
		cupList.setAnchor(0.5f, 0.5f);
		cupList.setRelativeAnchorPoint(true);
		cupList.setBottomMargin(50);
		cupList.setAdapter(cupAdapter);
		cupList.setOnVewItemClick(this);
		addChild(cupList, 1);
		// 初始化纸杯的可点击区域
		for (int i = 0, s = clickPoints.length / 2; i < s; i++) {

			// Square of side 154 centred on the pair: (460, 338) gives origin (383, 261), covering
			// x 383 to 537 and y 261 to 415.
			WYRect rect = WYRect.make(clickPoints[i * 2] - rectSize / 2,
					clickPoints[i * 2 + 1] - rectSize / 2, rectSize, rectSize);
			clickRects.add(rect);
		}
		
		dragLayer.setCupRect(clickRects);
		
		// Z-order 2000 keeps the drag layer drawn above the list, which is added at z 1, and above
		// the pan.
		addChild(dragLayer, 2000);
		
		dragLayer.setPosition(getPositionX(), getPositionY());
	

	}

	/**
	 * Scene building waits for the first resume; every resume then redraws the adapter's rows from
	 * its current data.
	 */
	public void resume(boolean mCurrent) {
		super.resume(mCurrent);
		if (isFirst) {
			isFirst = false;
			init();
		}
		if (cupAdapter != null)
			cupAdapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(int position, Button convertView) {
	}

	public ListAdapter getCupAdapter() {
		return cupAdapter;
	}

	@Override
	public void End() {
		// Only textures created with cacheList are released here, which covers the 34 icons; the
		// pan texture was created with a null list.
		mTextureManagerUtil.recycle(cacheList, false);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		boolean result;
		WYPoint p = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		// While a cup sprite is set, it takes the touch and is moved to the touch point converted
		// to GL coordinates; otherwise StepLayer handles the event.
		if (cupSprite != null) {
			cupSprite.wyTouchesBegan(event);
			cupSprite.setPosition(p.x, p.y);
			result = true;
		} else {
			result = super.wyTouchesBegan(event);
		}
		return result;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		boolean result;
		WYPoint p = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		// Same routing as a touch start, so the sprite follows the finger while it moves.
		if (cupSprite != null) {
			cupSprite.wyTouchesMoved(event);
			cupSprite.setPosition(p.x, p.y);
			result = true;
		} else {
			result = super.wyTouchesMoved(event);
		}
		return result;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		boolean result;
		// A release is forwarded to the cup sprite without moving it.
		if (cupSprite != null) {
			cupSprite.wyTouchesEnded(event);
			result = true;
		} else {
			result = super.wyTouchesEnded(event);
		}
		return result;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onBack() {
		return super.onBack();
	}
}
