/*
 * Writes order counts from the server reply into the order record fragment's texts, each followed
 * by 个订单. The fragment's dateQueried flag decides how the reply is read. When it is unset, the
 * day, week and month counts are filled. When it is set, only the day text is filled, with the
 * count for the chosen date. Code 4200 forces logout, and other codes reset the day text to zero
 * only in date mode.
 */
package com.caltadex.shop.fragment;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.OrderCount;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

/**
 * 获取订单量回调
 */
class OrderRecordCountCallback implements Callback.CommonCallback<String>
{
    final OrderRecordFragment fragment;

    OrderRecordCountCallback(OrderRecordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        DebugLog.logError(result);
        int code = JsonUtils.getCode(result);
        if (code == 0) {
            String dataStr = JsonUtils.getData(result);
            if (JsonUtils.parseJsonType(dataStr) == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
                OrderCount orderCount = JSON.parseObject(dataStr, OrderCount.class);
                // The flag is read when the reply arrives, not when the request was sent, so it
                // must still match the mode of that request.
                if (!fragment.dateQueried) {
                    //默认情况下，返回值daynum表示当天订单量，weeknum表示本周订单量，monthnum表示本月订单量
                    String dayNum = orderCount.getDaynum() + "个订单";
                    String weekNum = orderCount.getWeeknum() + "个订单";
                    String monthNum = orderCount.getMonthnum() + "个订单";
                    fragment.dayOrderNumText.setText(dayNum);
                    fragment.weekOrderNumText.setText(weekNum);
                    fragment.monthOrderNumText.setText(monthNum);
                } else {
                    //按日期查询下 order_num表示查询到该日期的订单量
                    String orderNum = orderCount.getOrderNum() + "个订单";
                    fragment.dayOrderNumText.setText(orderNum);
                }
            }
        } else if (code == 4200) {
            fragment.shopApp.forceLogout();
            fragment.openActivityAndFinish(LoginActivityUi.class);
        } else {
            // Outside date mode, a failed code leaves the day, week and month texts showing their
            // previous values.
            if (fragment.dateQueried) {
                fragment.dayOrderNumText.setText("0个订单");
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        fragment.dismissLoading();
        fragment.showToast(fragment.getString(R.string.get_data_failed));
    }

    @Override
    public void onCancelled(Callback.CancelledException cex)
    {

    }

    @Override
    public void onFinished()
    {
        fragment.dismissLoading();
    }
}
