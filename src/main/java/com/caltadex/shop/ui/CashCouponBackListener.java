/*
 * Click handler that finishes the coupon activity it holds, closing that screen on any click.
 */
package com.caltadex.shop.ui;

import android.view.View;

class CashCouponBackListener implements View.OnClickListener {
	final CashCouponActivity activity;

	CashCouponBackListener(CashCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
