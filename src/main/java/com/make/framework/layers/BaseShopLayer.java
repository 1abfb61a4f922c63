/*
 * Lists the packs and buys one on click. In initNecessaryInfo a subclass fills showPackageNames
 * and packagePurchaseInfo, whose entries at one index belong to one pack. A click on item position
 * sends that pair to InAppBilling with this layer. The layer registers itself as the shop, and
 * IAB_Succeeded shows a one-button message.
 */
package com.make.framework.layers;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.make.framework.widget.MKListView;
import com.make.framework.widget.MKScrollView;
import com.make.framework.widget.MKShopAdapter;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;

/**
 * The shop: a list of the packs; a click on one buys it.
 */
public abstract class BaseShopLayer extends BaseLayer {
	protected MKListView shopList;
	protected MKShopAdapter shopAdapter;
	protected String[] packagePurchaseInfo, showPackageNames;

	public BaseShopLayer() {
		// Runs before any click can reach the listener, so both arrays are filled by then.
		initNecessaryInfo();
		shopList = new MKListView();
		shopList.setOnVewItemClick(new MKScrollView.MKOnViewItemClick() {
			public void onItemClick(int position, Button convertView) {
				InAppBilling.getInstance().purchase(showPackageNames[position], packagePurchaseInfo[position],
						BaseShopLayer.this);
			}
		});
		addChild(shopList);
		InAppBilling.getInstance().setShop(this);
	}

	/** Shows the packs as bought or not again. */
	public void refresh() {
		// shopAdapter is not set here, so a subclass must assign it before refresh is called.
		shopAdapter.notifyDataSetChanged();
	}

	public abstract void initNecessaryInfo();

	/** A purchase went through. */
	public void IAB_Succeeded() {
		Dialog d = MKDialogFactory.getInstance().createDialog(null, Utils.getString(context, "purchase_ok"));
		d.addButton(btnOk, labelOk, null);
		d.show(true);
	}
}
