/*
 * Close button for the new-order notice; a click finishes the notice activity without grabbing the
 * order.
 */
package com.caltadex.shop.ui;

import android.view.View;

/**
 *@function 关闭Dialog
 */
class NoticeNewOrderCloseClickListener implements View.OnClickListener {
	final NoticeNewOrderActivityUi ui;

	NoticeNewOrderCloseClickListener(NoticeNewOrderActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		ui.finish();
	}
}
