/*
 * Shows one day's shop statistics on ShopStatisticsActivityUi. onSuccess branches on the reply
 * code. Code 0 parses the data object into countOrder and writes nine formatted figures to the
 * text views. Code 4200 forces a logout and opens the login screen, and every other code sets all
 * figures to zero. Loading is dismissed in onError and again in onFinished, and onError also shows
 * a network error toast.
 */
package com.caltadex.shop.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.CountOrder;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * 店铺日统计
 */
class ShopStatisticsCallback implements CommonCallback<String>{

    final ShopStatisticsActivityUi activity;

    ShopStatisticsCallback(ShopStatisticsActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.logError(result);
        int code = JsonUtils.getCode(result);
        // The money unit string is read once and prefixed to every amount except the order count
        // and total sales.
        String moneyUnit = activity.getString(R.string.txt_money);
        if (code == 0) {
            String data = JsonUtils.getData(result);
            // Data that is not a JSON object leaves every view showing its previous figures.
            if (JsonUtils.parseJsonType(data) == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
                // JSON.parseObject fills CountOrder from the data object; fields absent from it
                // stay null and so take the empty branches below.
                activity.countOrder = JSON.parseObject(data, CountOrder.class);
                String ordernum = activity.countOrder.getOrdernum();
                String sales = activity.countOrder.getSales();
                String user_sales = activity.countOrder.getUser_sales();
                String common_sales = activity.countOrder.getCommon_sales();
                String total_sales = activity.countOrder.getTotal_sales();
                String used_coupon = activity.countOrder.getUsed_coupon();    //优惠卷价格
                String used_point = activity.countOrder.getUsed_point();    //用户积分抵用
                String discount = activity.countOrder.getDiscount_money();   //在线支付有效折扣
                String cash_amount = activity.countOrder.getCash_money();    //现金抵用
                // Each empty field falls back to zero. Amounts get the money unit, so an empty
                // sales value shows as the unit followed by 0, and 88 shows as the unit followed
                // by 88.
                if (TextUtils.isEmpty(ordernum)) {
                    ordernum = "0";
                }
                if (TextUtils.isEmpty(sales)) {
                    sales = moneyUnit + "0";
                } else {
                    sales = moneyUnit + sales;
                }
                if (TextUtils.isEmpty(user_sales)) {
                    user_sales = moneyUnit + "0";
                } else {
                    user_sales = moneyUnit + user_sales;
                }
                if (TextUtils.isEmpty(common_sales)) {
                    common_sales = moneyUnit + "0";
                } else {
                    common_sales = moneyUnit + common_sales;
                }
                // Coupon, discount and cash amounts also treat the exact text 0.00 as empty. So
                // 0.00 shows as the unit followed by 0, while 0.0 or 12.50 is prefixed as given.
                if (TextUtils.isEmpty(used_coupon) || TextUtils.equals(used_coupon, "0.00")) {
                    used_coupon = moneyUnit + "0";
                } else {
                    used_coupon = moneyUnit + used_coupon;
                }
                if (TextUtils.isEmpty(discount) || TextUtils.equals(discount, "0.00")) {
                    discount = moneyUnit + "0";
                } else {
                    discount = moneyUnit + discount;
                }
                if (TextUtils.isEmpty(cash_amount) || TextUtils.equals(cash_amount, "0.00")) {
                    cash_amount = moneyUnit + "0";
                } else {
                    cash_amount = moneyUnit + cash_amount;
                }

                if (TextUtils.isEmpty(used_point)) {
                    used_point = moneyUnit + "0";
                } else {
                    used_point = moneyUnit + used_point;
                }
                // Total sales, like the order count, is shown bare without the unit, with 0 when
                // empty.
                if (TextUtils.isEmpty(total_sales)) {
                    total_sales = "0";
                }
                activity.couponText.setText(used_coupon);
                activity.discountText.setText(discount);
                activity.couponCashText.setText(cash_amount);
                activity.pointsText.setText(used_point);
                activity.validOrderNumText.setText(ordernum);
                activity.dayProfitText.setText(sales);
                activity.userSalesText.setText(user_sales);
                activity.commonSalesText.setText(common_sales);
                activity.dayTotalSalesText.setText(total_sales);
            }
        } else if (code == 4200){
            // Code 4200 calls shopApp.forceLogout and then opens the login screen through
            // openActivityAndFinish.
            activity.shopApp.forceLogout();
            activity.openActivityAndFinish(LoginActivityUi.class);
        } else {
            // Any other code zeroes all nine views, so no figures from a previously picked date
            // remain.
            String result_money = moneyUnit + "0";
            activity.validOrderNumText.setText("0");
            activity.dayProfitText.setText(result_money);
            activity.userSalesText.setText(result_money);
            activity.commonSalesText.setText(result_money);
            activity.pointsText.setText(result_money);
            activity.couponText.setText(result_money);
            activity.discountText.setText(result_money);   //在线支付有效折扣
            activity.couponCashText.setText(result_money);
            activity.dayTotalSalesText.setText("0");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Loading is dismissed here as well as in onFinished, and the user sees a network error
        // toast.
        activity.dismissLoading();
        activity.showToast("网络错误");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        activity.dismissLoading();
    }
}
