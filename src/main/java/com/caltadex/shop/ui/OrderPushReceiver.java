/*
 * Reacts to order push broadcasts by switching tabs of OrderManagerActivityUi according to the
 * order_flag extra.
 */
package com.caltadex.shop.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltadex.shop.util.DebugLog;

class OrderPushReceiver extends BroadcastReceiver {
    final OrderManagerActivityUi activity;

    OrderPushReceiver(OrderManagerActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0 and selects tab 0. Flags 2 and 3 select tab 1, and any other
        // flag does nothing.
        int flag = intent.getIntExtra("order_flag", 0);
        if (flag == 0) {
            activity.switchTab(0);
        } else if (flag == 2 || flag == 3) {
            DebugLog.logError("收到推送，刷新配送订单列表");
            activity.switchTab(1);
        }
    }
}
