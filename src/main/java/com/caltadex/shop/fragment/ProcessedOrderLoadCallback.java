/*
 * Handles the reply for one page of delivery orders, appending parsed orders to the fragment's
 * list and advancing the page counter. Code 0 with a non-empty array appends, code 4200 forces
 * logout and opens the login screen through openActivityAndFinish, and any other code marks the
 * list as having no more data. Error and finish both hide the loading control and show the empty
 * view while the list is empty.
 */
package com.caltadex.shop.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 获取配送订单回调
 */
class ProcessedOrderLoadCallback implements Callback.CommonCallback<String>
{
    final ProcessedOrderFragment fragment;

    ProcessedOrderLoadCallback(ProcessedOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        int code = JsonUtils.getCode(result);
        if (code == 0) {//请求成功
            String dataStr = JsonUtils.getData(result);
            if (JsonUtils.parseJsonType(dataStr) == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
                List<OrderList> orderList = JSON.parseArray(dataStr, OrderList.class);
                if (orderList.size() > 0) {
                    // currentPage is static, so it is shared by every ProcessedOrderFragment
                    // instance. The push receiver resets it to 1 before a full reload.
                    ProcessedOrderFragment.currentPage++;
                    fragment.orderList.addAll(orderList);
                    fragment.orderAdapter.notifyDataSetChanged();
                }
            }
        } else if (code == 4200) {
            fragment.shopApp.forceLogout();
            fragment.openActivityAndFinish(LoginActivityUi.class);
        } else {
            fragment.orderListView.showNoMoreData();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        fragment.orderListView.showLoadFailed();
        fragment.loadingControl.setVisibility(View.GONE);
        if (fragment.orderList.size() == 0) {
            fragment.orderListView.setEmptyView(fragment.emptyView);
        }
        fragment.showToast(fragment.getString(R.string.get_data_failed));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex)
    {

    }

    @Override
    public void onFinished()
    {
        fragment.loadingControl.setVisibility(View.GONE);
        if (fragment.orderList.size() == 0) {
            fragment.orderListView.setEmptyView(fragment.emptyView);
        }
    }
}
