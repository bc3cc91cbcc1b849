/*
 * Restarts CancelOrderFragment's list from page 1 when a broadcast carries order_flag 5.
 */
package com.caltadex.shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltadex.shop.util.DebugLog;

class CancelOrderRefreshReceiver extends BroadcastReceiver {

	final CancelOrderFragment fragment;

	CancelOrderRefreshReceiver(CancelOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0, so such broadcasts are ignored.
		int orderFlag = intent.getIntExtra("order_flag", 0);

		if (orderFlag == 5) {
			DebugLog.logError("refresh data list");
			fragment.page = 1;
			// The rows are cleared and redrawn before the reload, so old rows vanish while page 1
			// loads.
			fragment.orders.clear();
			fragment.adapter.notifyDataSetChanged();

			fragment.loadOrders(fragment.page);
		}

	}
}
