/*
 * Handles the member lookup reply for the coupon exchange screen. On status 0 it parses the data
 * as MemberInfo and opens MemberDetailActivityUi with it under memberInfo, without finishing this
 * screen. Other statuses show the server's message. Network errors show a toast, and loading is
 * dismissed when the request ends.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.model.MemberInfo;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

class ExchangeCouponMemberCallback implements Callback.CommonCallback<String> {

    final ExchangeCouponActivity activity;

    ExchangeCouponMemberCallback(ExchangeCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        int status = JsonUtils.getCode(result);
        if (status == 0) {
            String data = JsonUtils.getData(result);
            MemberInfo memberInfo = JSON.parseObject(data, MemberInfo.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("memberInfo", memberInfo);
            activity.openActivityWithBundle(MemberDetailActivityUi.class, bundle);
        } else {
            activity.showToast(JsonUtils.getMessage(result));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.dismissLoading();
        activity.showToast("请检查网络是否正常");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.dismissLoading();
    }
}
