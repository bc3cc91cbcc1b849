/*
 * Appends one page of VIP cost records to VipCostActivityUi's list and drives its paging. Success
 * with a non-empty array advances page, and 4200 logs out. Other codes mark the list as having no
 * more data, and errors show a load failure.
 */
package com.caltadex.shop.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.VipCostList;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.util.JsonUtils.JSON_TYPE;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class VipCostListCallback implements CommonCallback<String>{
    final VipCostActivityUi activity;

    VipCostListCallback(VipCostActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        int code = JsonUtils.getCode(result);
        if (code == 0) {
            String data = JsonUtils.getData(result);
            if (JsonUtils.parseJsonType(data) == JSON_TYPE.JSON_TYPE_ARRAY) {
                List<VipCostList> costs = JSON.parseArray(data, VipCostList.class);
                // page advances only when records arrive, so after an empty reply
                // VipCostLoadMoreListener's next call asks for the same page again. For example,
                // page 3 returning ten records becomes 4.
                if (costs.size() > 0) {
                    activity.page++;
                    activity.costList.addAll(costs);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else if (code == 4200){
            activity.shopApp.forceLogout();
            activity.openActivityAndFinish(LoginActivityUi.class);
        } else {
            activity.listView.showNoMoreData();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.listView.showLoadFailed();
        activity.showToast("数据加载失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // After any outcome, the empty view is attached only if costList is still empty.
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.costList.size() == 0) {
            activity.listView.setEmptyView(activity.findViewById(R.id.empty_view));
        }
    }
}
