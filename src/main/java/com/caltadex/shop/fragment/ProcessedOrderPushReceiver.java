/*
 * On a broadcast whose order_flag is 2, 3, 4 or 5, empties the processed order list, refreshes the
 * adapter, resets the shared page counter to 1 and loads that page again. A missing flag reads as
 * 0 and is ignored.
 */
package com.caltadex.shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltadex.shop.util.DebugLog;

/**
 * 推送通知接收器
 */
class ProcessedOrderPushReceiver extends BroadcastReceiver
{
    final ProcessedOrderFragment fragment;

    ProcessedOrderPushReceiver(ProcessedOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        int orderFlag = intent.getIntExtra("order_flag", 0);
        if (orderFlag == 2 || orderFlag == 3 || orderFlag == 4 || orderFlag == 5) {
            DebugLog.logError("收到推送，刷新配送订单列表");
            fragment.orderList.clear();
            fragment.orderAdapter.notifyDataSetChanged();
            ProcessedOrderFragment.currentPage = 1;
            fragment.loadPage(ProcessedOrderFragment.currentPage);
        }
    }
}
