/*
 * Loads the coupons the caller may pick and builds the choice list. On status 0 it splits the
 * parsed coupons into groups by type "6" and by way "1", "2" and "0", and appends those groups to
 * the activity's coupons. It marks the coupon whose uuid equals chooseId and installs a new
 * CouponInfoAdapter on the list. Other statuses show the server's message, and the loading layout
 * is hidden on error and on finish.
 */
package com.caltadex.shop.ui;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.caltadex.shop.adapter.CouponInfoAdapter;
import com.caltadex.shop.model.CouponInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class ChooseCouponLoadCallback implements Callback.CommonCallback<String> {

    final ChooseCouponActivityUi activity;

    ChooseCouponLoadCallback(ChooseCouponActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.logError(result);
        int status = JsonUtils.getCode(result);
        if (status == 0) {
            String data = JsonUtils.getData(result);
            List<CouponInfo> couponInfos = JSONArray.parseArray(data, CouponInfo.class);
            List<CouponInfo> gold = new ArrayList<>();
            List<CouponInfo> cash = new ArrayList<>();
            List<CouponInfo> offlineCoupons = new ArrayList<>();
            List<CouponInfo> applets = new ArrayList<>();
            // A null or empty parse result adds nothing, yet the count text and the adapter are
            // still set.
            if (couponInfos != null && couponInfos.size() > 0) {
                for (int i = 0; i < couponInfos.size(); i++) {
                    CouponInfo couponInfo = couponInfos.get(i);
                    if (TextUtils.equals("6", couponInfo.getType())) {
                        gold.add(couponInfo);
                    } else {
                        if (couponInfo.getWay().equals("0")) {
                            offlineCoupons.add(couponInfo);
                        } else if (couponInfo.getWay().equals("1")) {
                            applets.add(couponInfo);
                        } else if (couponInfo.getWay().equals("2")) {
                            cash.add(couponInfo);
                        }
                    }
                }
            }
            // list order: type 6 first, then way 1, way 2 and way 0
            activity.coupons.addAll(gold);
            activity.coupons.addAll(applets);
            activity.coupons.addAll(cash);
            activity.coupons.addAll(offlineCoupons);
            // Each load sets every coupon to chosen or not, so a coupon flagged elsewhere is reset
            // unless its uuid matches chooseId, and all coupons sharing that uuid are marked.
            for (int i = 0; i < activity.coupons.size(); i++) {
                if (activity.coupons.get(i).getUuid().equals(activity.chooseId)) {
                    activity.coupons.get(i).setIsChoose(true);
                    DebugLog.logError("第" + i + "张相同");
                } else {
                    activity.coupons.get(i).setIsChoose(false);
                }
            }
            activity.numInfoView.setVisibility(View.VISIBLE);
            // The count covers every coupon in the list, including any appended by earlier loads,
            // since the list is not cleared first.
            String text = "有" + activity.coupons.size() + "张优惠券即将过期";
            activity.numInfoView.setText(text);
            activity.adapter = new CouponInfoAdapter(activity, activity.coupons);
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
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
