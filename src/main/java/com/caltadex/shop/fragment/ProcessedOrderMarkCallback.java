package com.caltadex.shop.fragment;

import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

/**
 * 标记订单回调
 */
class ProcessedOrderMarkCallback implements Callback.CommonCallback<String>
{
    /**
     * Marks the order that was at selectedIndex when asked as clicked once the server answers
     * with code 0.
     */
    final ProcessedOrderFragment fragment;
    final OrderList order; // held, as a push may reload the list before the reply

    ProcessedOrderMarkCallback(ProcessedOrderFragment fragment)
    {
        this.fragment = fragment;
        this.order = fragment.orderList.get(fragment.selectedIndex);
    }

    @Override
    public void onSuccess(String result)
    {
        DebugLog.logError(result);
        int code = JsonUtils.getCode(result);
        if (code == 0) {
            order.setClick(true);
            fragment.orderAdapter.notifyDataSetChanged();
        } else if (code == 4200) {
            fragment.shopApp.forceLogout();
            fragment.openActivityAndFinish(LoginActivityUi.class);
        } else {
            // Other codes leave the order unmarked.
            fragment.showToast("标记失败");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        fragment.showToast("网络请求失败");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex)
    {

    }

    @Override
    public void onFinished()
    {

    }
}
