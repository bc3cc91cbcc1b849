/*
 * Logs the server's reply to the version-update report posted after a download, or the error if
 * the request fails.
 */
package com.caltadex.shop.view;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class UpdateResultCallback implements Callback.CommonCallback<String> {
    final DownloadCallback callback;

    UpdateResultCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.w(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.w(ex.getCause() + "  " + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
