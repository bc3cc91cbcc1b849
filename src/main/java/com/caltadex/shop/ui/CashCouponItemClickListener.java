/*
 * Handles a tap on a coupon row as a single-choice toggle, then returns the outcome to the calling
 * screen and closes the coupon screen.
 */
package com.caltadex.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.caltadex.shop.util.DebugLog;

class CashCouponItemClickListener implements AdapterView.OnItemClickListener {
	
	final CashCouponActivity activity;

	CashCouponItemClickListener(CashCouponActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the row that is already chosen clears it, and hasChoice becomes false, so result
		// 4 is sent.
		if (activity.coupons.get(position).getIsChoose()) {
			activity.coupons.get(position).setIsChoose(false);
			activity.hasChoice = false;
			
		} else {
			// Every row is cleared before the tapped one is marked, so at most one coupon is ever
			// chosen.
			for (int i = 0; i < activity.coupons.size(); i++) {
				activity.coupons.get(i).setIsChoose(false);
			}
			activity.coupons.get(position).setIsChoose(true);
			activity.hasChoice = true;
			activity.selectedPosition = position;
		}
		activity.adapter.notifyDataSetChanged();
		// Result code 3 carries the chosen coupon under couponInfo. Result code 4 carries no data
		// and means nothing is chosen.
		if (activity.hasChoice) {
			DebugLog.logError("111111123");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("couponInfo", activity.coupons.get(activity.selectedPosition));
			intent.putExtras(bundle);
			activity.setResult(3, intent);
		}else {
			activity.setResult(4);
		}
		activity.finish();
	}

}
