/*
 * Fills the order log's summary texts from the server's order count reply. On code 0 with a JSON
 * object, it reads each figure from CountOrder, replaces empty values with zero, prefixes money
 * figures with the txt_money string and writes them to the fragment's text views. Code 4200 forces
 * logout and opens the login screen through openActivityAndFinish, and any other code writes zeros
 * to every field. Error and finish both dismiss the loading indicator.
 */
package com.caltadex.shop.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.CountOrder;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

/**
 * 获取订单数据回调
 */
class OrderLogSummaryCallback implements Callback.CommonCallback<String>
{
    final OrderLogFragment fragment;

    OrderLogSummaryCallback(OrderLogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        DebugLog.logError(result);
        int code = JsonUtils.getCode(result);
        // The currency prefix is read once. Each amount below is built as prefix plus figure, for
        // example prefix plus "12.50", or prefix plus "0" when the value is empty.
        String money = fragment.getString(R.string.txt_money);
        if (code == 0) {
            String dataStr = JsonUtils.getData(result);
            // A code 0 reply whose data is not a JSON object leaves every summary text as it was.
            if (JsonUtils.parseJsonType(dataStr) == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
                CountOrder countOrder = JSON.parseObject(dataStr, CountOrder.class);
                String ordernum = countOrder.getOrdernum();
                String sales = countOrder.getSales();
                String userSales = countOrder.getUser_sales();
                String commonSales = countOrder.getCommon_sales();
                String totalSales = countOrder.getTotal_sales();
                String couponPrice = countOrder.getUsed_coupon();
                String discountPrice = countOrder.getDiscount_money();
                String pointPrice = countOrder.getUsed_point();
                String couponCashPrice = countOrder.getCash_money();

                // Order count and total sales stay unprefixed, while every other figure gets the
                // money prefix. A null or empty value becomes "0", since TextUtils.isEmpty treats
                // null as empty.
                ordernum = TextUtils.isEmpty(ordernum) ? "0" : ordernum;
                sales = TextUtils.isEmpty(sales) ? money + "0" : money + sales;
                userSales = TextUtils.isEmpty(userSales) ? money + "0" : money + userSales;
                commonSales = TextUtils.isEmpty(commonSales) ? money + "0" : money + commonSales;
                // Coupon, discount and cash amounts also collapse an exact "0.00" to prefix plus
                // "0", so a zero reads the same as a missing value. Other spellings such as "0.0"
                // pass through unchanged.
                couponPrice = TextUtils.isEmpty(couponPrice) || TextUtils.equals(couponPrice, "0.00")
                        ? money + "0" : money + couponPrice;
                discountPrice = TextUtils.isEmpty(discountPrice) || TextUtils.equals(discountPrice, "0.00")
                        ? money + "0" : money + discountPrice;
                couponCashPrice = TextUtils.isEmpty(couponCashPrice) || TextUtils.equals(couponCashPrice, "0.00")
                        ? money + "0" : money + couponCashPrice;
                pointPrice = TextUtils.isEmpty(pointPrice) ? money + "0" : money + pointPrice;
                totalSales = TextUtils.isEmpty(totalSales) ? "0" : totalSales;

                fragment.couponText.setText(couponPrice);
                fragment.discountText.setText(discountPrice);
                fragment.couponCashText.setText(couponCashPrice);
                fragment.jifenText.setText(pointPrice);

                fragment.validOrderNumText.setText(ordernum);
                fragment.dayProfitText.setText(sales);
                fragment.userSalesText.setText(userSales);
                fragment.commonSalesText.setText(commonSales);
                fragment.dayTotalSalesText.setText(totalSales);
            }
        } else if (code == 4200) {
            fragment.shopApp.forceLogout();
            fragment.openActivityAndFinish(LoginActivityUi.class);
        } else {
            fragment.validOrderNumText.setText("0");
            // The money variable is reused as prefix plus "0" for every amount field, while the
            // order count and total sales get a bare "0".
            money = money + "0";
            fragment.dayProfitText.setText(money);
            fragment.userSalesText.setText(money);
            fragment.commonSalesText.setText(money);
            fragment.couponText.setText(money);
            fragment.discountText.setText(money);
            fragment.jifenText.setText(money);
            fragment.couponCashText.setText(money);
            fragment.dayTotalSalesText.setText("0");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback)
    {
        // dismissLoading runs here and again in onFinished, which the library calls after onError.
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
