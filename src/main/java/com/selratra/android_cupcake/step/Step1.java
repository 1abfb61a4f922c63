/*
 * First step of the cupcake flow. It shows seven flavor textures in a horizontal list whose
 * adapter also gets a lock texture and the "flavor" billing category. Tapping a free flavor
 * reveals the next button and, the first time only, builds Step2 with that index and advances to
 * it. Tapping a locked flavor opens the shop popup, disables the list and registers this step as
 * the popup's callback. That callback's btnClick refreshes the adapter and turns the list back on.
 */
package com.selratra.android_cupcake.step;

import android.util.Log;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.adapter.MyAdapter;
import com.selratra.android_cupcake.layer.OperateLayr;
import com.selratra.android_cupcake.layer.PopShopLayer;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.widget.MKListView;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class Step1 extends StepLayer implements MKScrollView.MKOnViewItemClick,
		PopShopLayer.CloseBtnClick {

	/** 加入资源的集合 */
	public ArrayList<Texture2D> lvItems = new ArrayList<Texture2D>();
	/** 缓存使用的集合 */
	public ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/** ListView对象 */
	public MKListView mListView;
	public MyAdapter lvAdapter;
	private int setOffX = 0;
	/** 公用的工具类 */
	public OperateLayr oper;
	private Step2 step2;
	private String imagePath;
	//线程对象
	private Thread thread;

	public Step1(BaseOperateLayer mOperateParent, OperateLayr oper) {
		super(mOperateParent);
		this.oper = oper;
		imagePath = "images/other/";
		init();
	}

	private void init() {
		// Loads flavor0.png through flavor6.png, so the list position i is the flavor index later
		// passed to isFree and to Step2.
		for (int i = 0; i < 7; i++) {
			Texture2D tex2d = mTextureManagerUtil.createTexture(imagePath
					+ "flavor" + i + ".png", cacheList);
			lvItems.add(tex2d);
		}

		// 加入一个锁的界面资源
		Texture2D tex = mTextureManagerUtil.createTexture(CupApplication.uiPath
				+ "flavor_lock.png", cacheList);
		lvAdapter = new MyAdapter(lvItems, tex,
				InAppBilling.getCategory("flavor"));

		mListView = new MKListView();
		mListView.setSize(BaseApplication.BASE_WIDTH, 260f);
		mListView.setAnchor(0, 0);
		mListView.setRelativeAnchorPoint(true);
		mListView.setSpace(35);
		mListView.setLeftMargin(25f);
		mListView.setRightMargin(10f);
		mListView.setAdapter(lvAdapter);
		mListView.setHorizontal(true);

		mListView.setPosition(0, 74);
		mListView.setOnVewItemClick(this);
		addChild(mListView, 1);
	}

	public void resume(boolean first) {
		super.resume(first);

		// Redraws the list items on every resume.
		if (lvAdapter != null)
			lvAdapter.notifyDataSetChanged();
	}

	/**
	 * Releases every texture in cacheList, the lock image included.
	 */
	public void End() {
		mTextureManagerUtil.recycle(cacheList, true);
	}

	@Override
	public void onItemClick(int index, Button v1) {
		if (BaseApplication.DEBUG_INFO)
			Log.d("tag", "Step1选中的口味id是" + index);
		// 免费口味直接进入下一步，否则弹出商店
		if (InAppBilling.getCategory("flavor").isFree(index)) {
			mOperateParent.getBtn_next().setVisible(true);
			// The null check means repeated taps on free flavors create and advance to Step2 only
			// once.
			if (step2 == null) {
				step2 = new Step2(mOperateParent, index, oper);
				OperateEnd(step2);
				mOperateParent.btnClick();
			}
		} else {

			oper.showShopLayer();

			// The list stays disabled until the popup calls btnClick.
			mListView.setEnabled(false);

			oper.getShopPop().setCallback(this);
		}

	}

	@Override
	public void btnClick() {
		if (lvAdapter != null)
			lvAdapter.notifyDataSetChanged();

		mListView.setEnabled(true);
	}

}
