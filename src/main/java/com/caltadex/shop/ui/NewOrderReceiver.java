/*
 * Reacts to a new-order broadcast by clearing orderId on the notice screen and then calling
 * initOrderId.
 */
package com.caltadex.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltadex.shop.util.DebugLog;

/**
 *@function 来单广播接受
 */
class NewOrderReceiver extends BroadcastReceiver {

	final NoticeNewOrderActivityUi ui;

	NewOrderReceiver(NoticeNewOrderActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// While orderId is empty, the grab button only shows a toast instead of grabbing.
		ui.orderId = "";
		DebugLog.logError("get action again!!!");
		ui.initOrderId();
	}
}
