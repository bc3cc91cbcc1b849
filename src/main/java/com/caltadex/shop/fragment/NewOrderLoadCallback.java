/*
 * Handles the server reply for one page of new orders and appends the parsed orders to the
 * fragment's list, so the next load-more asks for the following page. Code 0 appends, code 4200
 * forces logout and opens the login screen, and any other code marks the list as having no more
 * data. On error and on finish, the loading layout is hidden and the empty view is shown while no
 * order has been loaded.
 */
package com.caltadex.shop.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 获取新订单列表回调
 */
class NewOrderLoadCallback implements Callback.CommonCallback<String>
{
    final NewOrderFragment fragment;

    NewOrderLoadCallback(NewOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        DebugLog.logError(result);
        int code = JsonUtils.getCode(result);
        if (code == 0) {//请求成功
            String dataStr = JsonUtils.getData(result);
            if (JsonUtils.parseJsonType(dataStr) == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
                List<OrderList> orderList = JSON.parseArray(dataStr, OrderList.class);
                if (orderList.size() > 0) {
                    // The page advances only when a non-empty page arrives, so an empty array
                    // leaves the next request at the same page.
                    fragment.page++;
                    fragment.orders.addAll(orderList);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else if (code == 4200) {
            fragment.shopApp.forceLogout();
            fragment.openActivity(LoginActivityUi.class);
        } else {
            fragment.listView.showNoMoreData();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        fragment.listView.showLoadFailed();
        fragment.loadingLayout.setVisibility(View.GONE);
        if (fragment.orders.size() == 0) {
            fragment.listView.setEmptyView(fragment.emptyView);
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
        fragment.loadingLayout.setVisibility(View.GONE);
        if (fragment.orders.size() == 0) {
            fragment.listView.setEmptyView(fragment.emptyView);
        }
    }
}
