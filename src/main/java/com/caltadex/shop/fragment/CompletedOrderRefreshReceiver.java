/*
 * On a broadcast with order_flag 4, resets CompletedOrderFragment to page 1 with no date filter
 * and reloads.
 */
package com.caltadex.shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltadex.shop.util.DebugLog;

class CompletedOrderRefreshReceiver extends BroadcastReceiver {

	final CompletedOrderFragment fragment;

	CompletedOrderRefreshReceiver(CompletedOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra defaults to 0, which is ignored.
		int orderFlag = intent.getIntExtra("order_flag", 0);

		if (orderFlag == 4) {
			DebugLog.logError("收到推送，刷新已完成历史订单列表");
			fragment.page = 1;
			fragment.date = "";
			fragment.orders.clear();
			// The adapter is notified only if it exists; loadOrders below runs either way.
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}

			fragment.loadOrders(fragment.page, fragment.date);
		}

	}
}
