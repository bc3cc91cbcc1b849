/*
 * Handles the repeat-pay order list reply for VipRepeatPayActivityUi. A non-empty JSON array at
 * status 0 is appended to the activity's orderList and the adapter is refreshed. Status 4200
 * forces a logout and returns to login, and any other status changes nothing. No page counter is
 * kept here.
 */
package com.caltadex.shop.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.VipCostList;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.xutils.common.Callback;

class VipRepeatPayLoadCallback implements Callback.CommonCallback<String> {

    final VipRepeatPayActivityUi activity;

    VipRepeatPayLoadCallback(VipRepeatPayActivityUi activity) {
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
                List<VipCostList> temp = JSON.parseArray(data, VipCostList.class);
                if (temp.size() > 0) {
                    activity.orderList.addAll(temp);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else if (status == 4200) {
            activity.shopApp.forceLogout();
            activity.openActivityAndFinish(LoginActivityUi.class);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // On a network error, an empty list gets a failure message view, and a toast is shown even
        // if orders are already listed.
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.orderList.size() == 0) {
            activity.addEmptyView(activity.listView, "数据加载失败");
        }
        activity.showToast("网络错误，数据加载失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.loadingLayout.setVisibility(View.GONE);
        // onFinished also runs after onError, so an empty list then also gets empty_view set as
        // its empty view.
        if (activity.orderList.size() == 0) {
            activity.listView.setEmptyView(activity.findViewById(R.id.empty_view));
        }
    }
}
