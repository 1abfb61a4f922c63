/*
 * Builds the cup-choosing step: a plate sprite, then a page control with one cup sprite per entry
 * in cupIndexs, each topped with a cupcake of the chosen flavor. Every texture is registered in
 * cacheList so End can recycle them together. Page-control callbacks hide the next button and
 * scale the scrolling page. A page click hands that page's cup index and the flavor to a new
 * DecorationLayer.
 */
package com.selratra.android_cupcake.step;

import android.util.Log;

import com.selratra.android_cupcake.CupApplication;
import com.selratra.android_cupcake.MainActivity;
import com.selratra.android_cupcake.layer.DecorationLayer;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class Step6 extends StepLayer implements PageControl.IPageControlCallback{
	
	private MKSprite plateSprite;
	private PageControl cupPages;
	private int[] cupIndexs;
	private int flavorIndex;
	private ArrayList<Texture2D> cacheList=new ArrayList<Texture2D>();
	private Sound nextSound;
	/**
	 * Guards resume so the next button's touch priority is raised only on the first call.
	 */
	private boolean isFirst=true;
	private String imagePath="images/other/";
	public Step6(BaseOperateLayer mOperateParent,int[] cupIndexs, int flavorIndex) {
		super(mOperateParent);
		this.cupIndexs=cupIndexs;
		this.flavorIndex=flavorIndex;
		nextSound=mAudio.newSound("sounds/next.mp3");
		plateSprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"plate.png",cacheList));
		plateSprite.setPosition(400, 110);
		this.addChild(plateSprite,0);
		cupPages=PageControl.make();
		cupPages.setCallback(this);
		cupPages.setPageSpacing(DP(70));
		cupPages.setTouchPriority(200);
		this.addChild(cupPages,0);
		// Page numbers are zero-based, as onPageClicked indexes cupIndexs with them, so this opens
		// on the second cup.
		cupPages.setInitialPage(1);
		int s=cupIndexs.length;
		for(int i=0;i<s;i++){
			// The path appends "1" after the cup index, so index 3 loads cup31.png.
			MKSprite cupSprite=new MKSprite(mTextureManagerUtil.createTexture("images/cup/cup/cup"+cupIndexs[i]+"1.png",cacheList));
			cupPages.addPage(cupSprite);
			MKSprite cakeSprite=new MKSprite(mTextureManagerUtil.createTexture(imagePath+"cupcake"+this.flavorIndex+"_1.png",cacheList));
			cakeSprite.setAnchor(0f,0f);
			// A zero anchor and position put the cake's bottom-left corner at the cup's local
			// origin.
			cakeSprite.setPosition(0,0);
			cupSprite.addChild(cakeSprite);
		}
	}
	@Override
	public void resume(boolean isNeedLogic) {
		super.resume(isNeedLogic);
		if(isFirst){
			isFirst=false;
			mOperateParent.getBtn_next().setTouchPriority(Integer.MAX_VALUE);
		}
	}
	@Override
	public void End() {
		mTextureManagerUtil.recycle(cacheList, false);
		MainActivity.playSound(nextSound, CupApplication.volume);
	}
	@Override
	public void onPageChanged(int pageControlPointer, int currentPage) {
		
		if(BaseApplication.DEBUG_INFO){
			Log.d("tag", "PageController变换到了:"+currentPage);
		}
	}
	@Override
	public void onPageClicked(int pageControlPointer, int clickedPage) {
		if(BaseApplication.DEBUG_INFO){
			Log.d("tag", "用户点击的序号是:"+clickedPage);
		}
		// Pages were added in cupIndexs order, so the clicked page number maps straight to its
		// cup.
		OperateEndToDecoration(new DecorationLayer(cupIndexs[clickedPage], flavorIndex));
	}
	@Override
	public void onPagePositionChanged(int pageControlPointer, int prevPage,float prevOffset) {
		if(BaseApplication.DEBUG_INFO){
			Log.d("tag", "位置变换的方法调用了");
		}
		mOperateParent.getBtn_next().setVisible(false);
		float dRate=Math.abs(prevOffset)/100;
		
		// pages near the center are enlarged up to 1.4x, shrinking back to 1x as they move away
		Node node= Node.from(prevPage);
		// An offset of 0 gives scale 1.4, 50 gives 1.2, and 100 or more gives 1.0.
		node.setScale((1+0.4f*(1-Math.min(1,dRate))));
	}

}
