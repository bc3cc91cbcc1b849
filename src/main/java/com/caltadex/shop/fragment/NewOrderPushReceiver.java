/*
 * Reloads the new-order list when a broadcast carries an order_flag of 0, 2, 4 or 5. A missing
 * extra reads as -1, and any other flag is ignored.
 */
package com.caltadex.shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltadex.shop.util.DebugLog;

/**
 * 推送通知接收器
 */
class NewOrderPushReceiver extends BroadcastReceiver
{
    final NewOrderFragment fragment;

    NewOrderPushReceiver(NewOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int orderFlag = intent.getIntExtra("order_flag", -1);
        if (orderFlag == 0 || orderFlag == 2 || orderFlag == 4 || orderFlag == 5) {
            DebugLog.logError("收到推送，刷新新订单列表");
            fragment.reload();
        }
    }
}
