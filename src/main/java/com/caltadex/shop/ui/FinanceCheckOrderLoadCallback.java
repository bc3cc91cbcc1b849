/*
 * Handles a page of finance order results for FinanceCheckOrderActivityUi. On status 0 the data
 * object carries an order count and an order list held as a JSON string. That string is parsed
 * separately and appended to the activity's orders, which advances its page counter. The
 * activity's monthChanged flag makes the first reply after a month change clear the old orders
 * first. Status 4200 forces a logout, and onFinished hides loading and shows the empty view when
 * no orders remain.
 */
package com.caltadex.shop.ui;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.SimpleOrder;
import com.caltadex.shop.model.SimpleOrderList;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.xutils.common.Callback;

class FinanceCheckOrderLoadCallback implements Callback.CommonCallback<String> {

    final FinanceCheckOrderActivityUi activity;

    FinanceCheckOrderLoadCallback(FinanceCheckOrderActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.logError(result);
        int status = JsonUtils.getCode(result);
        if (status == 0) {
            String data = JsonUtils.getData(result);
            JsonUtils.JSON_TYPE type = JsonUtils.parseJsonType(data);
            if (type == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
                SimpleOrder order = JSON.parseObject(data, SimpleOrder.class);
                // The total is shown only for a non-empty checkCondition shorter than 8
                // characters. With 8 or more characters, the total view keeps its earlier state.
                if (!TextUtils.isEmpty(activity.checkCondition) && activity.checkCondition.length() < 8) {
                    activity.totalView.setVisibility(View.VISIBLE);
                    String text = "共计" + order.getOrdernum() + "单";
                    activity.totalView.setText(text);
                }
                List<SimpleOrderList> temp = null;
                try {
                    // orderList is a string, so it is checked and parsed a second time. A parse
                    // failure is logged and leaves temp null, so nothing is added.
                    if (JsonUtils.parseJsonType(order.getOrderList()) == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
                        JSONArray array = new JSONArray(order.getOrderList());
                        temp = JSON.parseArray(array.toString(), SimpleOrderList.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logError("get order list failed!!!");
                }
                // Clearing here, before appending, makes a month change replace the list instead
                // of extending it, and resetting the flag lets later pages append.
                if (activity.monthChanged) {
                    activity.orders.clear();
                    activity.monthChanged = false;
                    activity.adapter.notifyDataSetChanged();
                }
                if (temp != null && temp.size() > 0) {
                    activity.orders.addAll(temp);
                    activity.adapter.notifyDataSetChanged();
                    activity.page++;
                }
            }
        } else if (status == 4200) {
            activity.shopApp.forceLogout();
            activity.openActivityAndFinish(LoginActivityUi.class);
        } else {
            // After a month change, a failing status empties the list and hides the total, instead
            // of showing the no-more-data marker used for later pages.
            if (activity.monthChanged) {
                activity.monthChanged = false;
                activity.orders.clear();
                activity.totalView.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.orderListView.showNoMoreData();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.orderListView.showLoadFailed();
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
