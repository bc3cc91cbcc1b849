/*
 * Handles one page of valid-order results for the pull-up list of CheckValidOrderActivityUi. A
 * non-empty JSON array at status 0 is appended to the activity's orders and advances its page
 * counter, which CheckValidOrderRefreshListener passes to the next load. Status 4200 forces a
 * logout and returns to login, and other statuses mark the list as having no more data. onFinished
 * hides the loading layout and shows the empty view when no orders have arrived.
 */
package com.caltadex.shop.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.xutils.common.Callback;

class CheckValidOrderLoadCallback implements Callback.CommonCallback<String> {

    final CheckValidOrderActivityUi activity;

    CheckValidOrderLoadCallback(CheckValidOrderActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.logError(result);
        int status = JsonUtils.getCode(result);
        if (status == 0) {
            String data = JsonUtils.getData(result);
            JsonUtils.JSON_TYPE type = JsonUtils.parseJsonType(data);
            if (type == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
                List<OrderList> temp = JSON.parseArray(data, OrderList.class);
                // The page only advances on a non-empty batch, so an empty array asks for the same
                // page again next time and does not call showNoMoreData.
                if (temp.size() > 0) {
                    activity.page++;
                    activity.orders.addAll(temp);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else if (status == 4200) {
            activity.shopApp.forceLogout();
            activity.openActivityAndFinish(LoginActivityUi.class);
        } else {
            activity.orderListView.showNoMoreData();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.orderListView.showLoadFailed();
        if (activity.orders.size() == 0) {
            activity.orderListView.setEmptyView(activity.findViewById(R.id.empty_view));
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.orders.size() == 0) {
            activity.orderListView.setEmptyView(activity.findViewById(R.id.empty_view));
        }
    }
}
