/*
 * Receives the progress and outcome of the APK download started by ForceUpdateDialog. It moves the
 * dialog's progress bar, installs the file on success, and closes the update dialogs on every
 * outcome. When the download has finished and a shop id is known, it posts a version-update report
 * and logs the server's reply through UpdateResultCallback.
 */
package com.caltadex.shop.view;

import android.text.TextUtils;

import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.util.AppUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

class DownloadCallback implements Callback.ProgressCallback<File> {
    final ForceUpdateDialog dialog;
    private boolean downloaded; // only a finished download is reported as an update

    DownloadCallback(ForceUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Multiplying before dividing keeps the percentage from truncating to zero: 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        int progress = total > 0 ? (int) (100 * current / total) : 0; // an unknown length shows no progress
        // The bar is null until ForceUpdateDialog.onCreate has run.
        if (dialog.progressBar != null) {
            dialog.progressBar.setProgress(progress);
        }

    }

    @Override
    public void onSuccess(File result) {
        downloaded = true;
        AppUtil.installApk(dialog.context, result);
        dialog.dismissDialogs();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Only logs the failure; no retry is started here.
        dialog.dismissDialogs();
        LogUtil.w(ex.getCause() + "  " + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        dialog.dismissDialogs();
    }

    /**
     * Dismissing again is harmless, since dismissDialogs checks isShowing first. The cast requires
     * the application context to be a ShopApplication.
     */
    @Override
    public void onFinished() {
        dialog.dismissDialogs();
        ShopApplication app = (ShopApplication) dialog.context.getApplicationContext();
        String uuid = app.getUuid();
        // 发送ota更新统计
        if (downloaded && !TextUtils.isEmpty(uuid)) {
            String url = "https://api.shop.example/api/system/updateVersion";
            RequestParams params = new RequestParams(url);
            try {
                params.addParameter("shop_id", uuid);
                params.addParameter("token", app.getToken());
                params.addParameter("type", 1);
                // pre_version is the version name installed now, since the new APK has only been
                // handed to the installer.
                params.addParameter("pre_version", AppUtil.getVersionName(dialog.context));
                params.addParameter("curr_version", dialog.versionInfo.getAndroid_version());
                params.addParameter("imei", AppUtil.getImei(dialog.context));
                x.http().post(params, new UpdateResultCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.w(e.getCause() + "  " + e.getMessage());
            }
        }
    }
}
