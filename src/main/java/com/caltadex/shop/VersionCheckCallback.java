package com.caltadex.shop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.model.ResponseJson;
import com.caltadex.shop.model.VersionInfo;
import com.caltadex.shop.util.AppUtil;
import com.caltadex.shop.view.VersionUpdateDialog;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * Shows the update dialog when the server's Android version is newer than the installed one.
 */
class VersionCheckCallback implements Callback.CommonCallback<String> {

    final ShopMainActivity mainActivity;
    final ShopMainActivity activity;

    VersionCheckCallback(ShopMainActivity mainActivity, ShopMainActivity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        LogUtil.d(s);
        ResponseJson responseJson = JSON.parseObject(s, ResponseJson.class);

        // Only code 0 with non-empty data is acted on. data is itself a JSON string and is parsed
        // a second time.
        if (responseJson.code == 0) {

            if (!TextUtils.isEmpty(responseJson.data)) {
                VersionInfo versionInfo = JSON.parseObject(responseJson.data, VersionInfo.class);
                LogUtil.d(versionInfo.toString());

                // Any parse failure here is logged and no dialog is shown.
                try {
                    // Versions are compared as integers with the dots removed. For example,
                    // "1.2.3-debug" gives 123 and "1.2.4" gives 124, so the dialog appears.
                    String currentVersion = AppUtil.getVersionName(activity.getApplicationContext()).replace(".", "").replace("-debug", "");
                    String newVersion = versionInfo.getAndroid_version().replace(".", "");
                    if (Integer.parseInt(currentVersion) < Integer.parseInt(newVersion)) {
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
        // Network errors are only logged; the user sees nothing.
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
