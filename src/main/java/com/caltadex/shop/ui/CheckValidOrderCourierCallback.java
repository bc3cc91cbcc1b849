/*
 * Reacts to GoodsCallback results for CheckValidOrderActivityUi by opening a CourierInfoDialog
 * with the courier's name and phone. The goods-loaded event is ignored.
 */
package com.caltadex.shop.ui;

import com.caltadex.shop.callback.GoodsCallback;
import com.caltadex.shop.model.GoodsInfo;
import com.caltadex.shop.view.CourierInfoDialog;

import java.util.List;

/**
 * Shows the courier of a tapped valid order.
 */
class CheckValidOrderCourierCallback implements GoodsCallback {

	final CheckValidOrderActivityUi activity;

	CheckValidOrderCourierCallback(CheckValidOrderActivityUi activity) {
		this.activity = activity;
	}

	@Override
	public void onGoodsLoaded(String sellerId, List<GoodsInfo> goodsInfoList, int orderType) {
	}

	@Override
	public void onResult(String name, String phone, String num) {
		// The num argument is put in front of a fixed completion text, and that text becomes the
		// dialog's message naming the order.
		new CourierInfoDialog(activity, name, phone, num + "号订单配送完成").show();
	}
}
