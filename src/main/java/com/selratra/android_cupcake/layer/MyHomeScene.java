/*
 * Routes the back key: a HomeLayer handles it through onBack, which always returns true, so the
 * scene's own dialog opens only for other layers.
 */
package com.selratra.android_cupcake.layer;

import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.HomeScene;

public class MyHomeScene extends HomeScene {
	

	public MyHomeScene(BaseLayer layer) {
		super(layer);
	}

	@Override
	protected boolean onBackButton() {
		
		if(currentLayer instanceof HomeLayer){
			boolean onBack = ((HomeLayer) currentLayer).onBack();
			if (onBack){
				return true;
			}
		} 
		dialog = createDialog(1);
		dialog.show(true);
		
		return true;
	}
}
