/*
 * Handles the reply to the main screen's version request and shows VersionUpdateDialog when the
 * server reports a newer Android version than the installed one. The body is parsed with fastjson
 * into ResponseJson, and its data string is parsed again into VersionInfo. Errors and completion
 * are only logged, and cancellation is ignored.
 */
package com.caltadex.shop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.model.ResponseJson;
import com.caltadex.shop.model.VersionInfo;
import com.caltadex.shop.util.AppUtil;
import com.caltadex.shop.view.VersionUpdateDialog;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class VersionCheckCallback implements Callback.CommonCallback<String> {

    final ShopMainActivity activity;

    VersionCheckCallback(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        LogUtil.d(s);
        ResponseJson responseJson = JSON.parseObject(s, ResponseJson.class);

        // Only code 0 with non-empty data is compared; any other reply ends here with no message
        // to the user.
        if (responseJson.code == 0) {

            if (!TextUtils.isEmpty(responseJson.data)) {
                VersionInfo versionInfo = JSON.parseObject(responseJson.data, VersionInfo.class);
                LogUtil.d(versionInfo.toString());

                // A part that is not a number, such as "1.2b", makes Integer.parseInt throw; the
                // catch logs it and no dialog is shown.
                try {
                    // Versions are compared part by part as integers, a missing part counting 0.
                    // For example, "1.9.3-debug" is older than "1.10", so the dialog appears.
                    String[] currentVersion = AppUtil.getVersionName(activity.getApplicationContext()).replace("-debug", "").split("\\.");
                    String[] newVersion = versionInfo.getAndroid_version().split("\\.");
                    int diff = 0;
                    // The loop stops at the first part that differs: with current "2.0" and new
                    // "2.0.1", parts 0 and 1 give 0 and part 2 gives 1 - 0 = 1.
                    for (int i = 0; diff == 0 && i < Math.max(currentVersion.length, newVersion.length); i++) {
                        diff = Integer.parseInt(i < newVersion.length ? newVersion[i] : "0")
                                - Integer.parseInt(i < currentVersion.length ? currentVersion[i] : "0");
                    }
                    // An equal or older server version (diff <= 0) shows nothing.
                    if (diff > 0) {
                        VersionUpdateDialog versionDialog = new VersionUpdateDialog(activity);
                        versionDialog.setVersionInfo(versionInfo);
                        versionDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        LogUtil.d("onError" + throwable.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        LogUtil.d("onFinished");
    }
}
