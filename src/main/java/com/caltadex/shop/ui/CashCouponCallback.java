/*
 * Handles the reply to the cash-coupon query for CashCouponActivity. Code 0 appends the parsed
 * coupons to activity.coupons, sets each coupon's chosen flag against chooseId, shows a count line
 * and installs a new adapter. Any other code shows the server message. The loading layout is
 * hidden on error and again on finish.
 */
package com.caltadex.shop.ui;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.caltadex.shop.adapter.CashCouponAdapter;
import com.caltadex.shop.model.CashCoupon;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * 查询用户现金券后回调
 */
class CashCouponCallback implements CommonCallback<String> {

    final CashCouponActivity activity;
    CashCouponCallback(CashCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.logError(result);
        if (JsonUtils.getCode(result) == 0) {
            // Coupons are appended to the existing list, so the flag loop and the count also cover
            // entries the list already held.
            List<CashCoupon> coupons = JSONArray.parseArray(JsonUtils.getData(result), CashCoupon.class);
            activity.coupons.addAll(coupons);
            // Each coupon whose uuid equals chooseId is flagged and every other one is cleared, so
            // no earlier choice survives a reload.
            for (int i = 0; i < activity.coupons.size(); i++) {
                if (activity.coupons.get(i).getUuid().equals(activity.chooseId)) {
                    activity.coupons.get(i).setIsChoose(true);
                    DebugLog.logError("第" + i + "张相同");
                } else {
                    activity.coupons.get(i).setIsChoose(false);
                }
            }

            activity.numInfoView.setVisibility(View.VISIBLE);
            String info = "有" + activity.coupons.size() + "张现金券即将过期";
            activity.numInfoView.setText(info);

            activity.adapter = new CashCouponAdapter(activity, activity.coupons);
            activity.couponList.setAdapter(activity.adapter);
        } else {
            activity.showToast(JsonUtils.getMessage(result));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
