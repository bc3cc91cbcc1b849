/*
 * Handles the server reply for a cash payment's details and moves on to the reprint screen. On
 * status 0 it parses the data as CashPayInfo and records the order code on the activity. It adds
 * the print fields to the activity's shared extras bundle, nests that bundle with the pay type and
 * order code, then opens RepeatPrintActivity and finishes. Any other status shows the server's
 * message, and loading is dismissed in onFinished.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.model.CashPayInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

class CashPayInfoCallback implements Callback.CommonCallback<String> {

    final CashPayActivity activity;

    CashPayInfoCallback(CashPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.logError(result);
        int status = JsonUtils.getCode(result);
        if (status == 0) {
            String data = JsonUtils.getData(result);
            CashPayInfo info = JSON.parseObject(data, CashPayInfo.class);
            // A null parse result leaves the screen open, with no feedback beyond the dismissed
            // loading.
            if (info != null) {
                activity.orderCode = info.getOrder_code();
                activity.extras.putString("creat_time", info.getCreate_time());
                activity.extras.putString("orignal_points", info.getPoints());
                activity.extras.putString("use_points", info.getUse_point());
                activity.extras.putString("get_points", info.getGet_point());
                activity.extras.putString("real_price", info.getReal_price());

                // The extras bundle goes in whole under printInfo, so the print fields added above
                // travel with it.
                Bundle bundle = new Bundle();
                bundle.putBundle("printInfo", activity.extras);
                bundle.putInt("payType", activity.payType);
                bundle.putString("orderCode", activity.orderCode);
                activity.openActivityWithBundleAndFinish(RepeatPrintActivity.class, bundle);
            }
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
