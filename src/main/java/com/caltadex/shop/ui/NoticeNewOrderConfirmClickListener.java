/*
 * Grab button handler: with an empty or null orderId it only shows a toast; otherwise it calls
 * grabOrder on the notice screen.
 */
package com.caltadex.shop.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 
 *@function 点击抢单
 */
class NoticeNewOrderConfirmClickListener implements View.OnClickListener {

	final NoticeNewOrderActivityUi ui;

	NoticeNewOrderConfirmClickListener(NoticeNewOrderActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(ui.orderId)) {
			ui.showToast("订单信息不正确");
		} else {
			ui.grabOrder();
		}
	}
}
