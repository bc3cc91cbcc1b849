/*
 * Cancel handler that closes the month picker through closeActivity without setting any result
 * first.
 */
package com.caltadex.shop.ui;

import android.view.View;

/**
 *@function 取消点击事件
 */
class MonthSelectCancelClickListener implements View.OnClickListener {

	final MonthSelectActivityUi ui;

	MonthSelectCancelClickListener(MonthSelectActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		ui.closeActivity();
	}

}
