/*
 * Drives the update download's notification and outcome for UpdateService, whose package-private
 * fields it reads and writes. onStarted builds notification 0 with a custom progress layout, and
 * onLoading redraws its bar and text. onSuccess installs the file, removes the notification and
 * stops the service, while onError only removes and stops. onFinished then reports the version
 * change, but only after a successful download and with a non-empty uuid.
 */
package com.caltadex.shop.service;

import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.caltadex.shop.R;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.util.AppUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

class UpdateCallback
  implements Callback.ProgressCallback<File>
{
  final UpdateService service;
  private boolean downloaded; // only a finished download is reported as an update

  UpdateCallback(UpdateService service)
  {
    this.service = service;
  }

  public void onCancelled(Callback.CancelledException cex)
  {
  }

  public void onError(Throwable ex, boolean isOnCallback)
  {
    // Id 0 is the same notification that onStarted posts and onLoading updates.
    this.service.notificationManager.cancel(0);
    this.service.stopSelf();
  }

  public void onFinished()
  {
    // onFinished also runs after errors and cancels, which is why the downloaded flag gates the
    // report.
    ShopApplication app = (ShopApplication)this.service.getApplication();
    String uuid = app.getUuid();
    if (this.downloaded && !TextUtils.isEmpty(uuid))
    {
      RequestParams params = new RequestParams("https://api.shop.example/api/system/updateVersion");
      try
      {
        params.addParameter("shop_id", uuid);
        params.addParameter("token", app.getToken());
        params.addParameter("type", 1);
        // pre_version is the installed version name and curr_version the one the service was
        // started with.
        params.addParameter("pre_version", AppUtil.getVersionName(this.service.context));
        params.addParameter("curr_version", this.service.versionInfo.getAndroid_version());
        params.addParameter("imei", AppUtil.getImei(this.service.context));
        x.http().post(params, new VersionPostCallback(this));
        return;
      }
      catch (Exception e)
      {
        // Failures while collecting these values are logged and no report is sent.
        e.printStackTrace();
        LogUtil.w(e.getMessage());
      }
    }
  }

  public void onLoading(long total, long current, boolean isDownloading)
  {
    // With total 2000 and current 500: 100 * 500 / 2000 = 25; multiplying first keeps integer
    // division from giving 0 until the end.
    int progress = total > 0L ? (int)(100L * current / total) : 0; // an unknown length shows no progress
    this.service.notification.contentView.setProgressBar(R.id.pb_notification, 100, progress, false);
    this.service.notification.contentView.setTextViewText(R.id.tv_notification, "正在下载" + progress + "%");
    this.service.notificationManager.notify(0, this.service.notification);
    LogUtil.w("[" + total + "]----->[" + current + "]");
  }

  public void onStarted()
  {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service.context);
    builder.setContentTitle("正在下载0%").setProgress(100, 0, false).setPriority(NotificationCompat.PRIORITY_MAX).setContentText("正在更新最新版本...").setWhen(System.currentTimeMillis()).setOngoing(false).setSmallIcon(R.drawable.app_icon);
    this.service.notification = builder.build();
    // The custom layout replaces the builder's default view, and onLoading changes the bar and
    // text in this view.
    this.service.notification.contentView = new RemoteViews(this.service.getPackageName(), R.layout.notification_update);
    this.service.notification.contentView.setProgressBar(R.id.pb_notification, 100, 0, false);
    this.service.notification.contentView.setTextViewText(R.id.tv_notification, "正在下载0%");
    this.service.notificationManager.notify(0, this.service.notification);
  }

  public void onSuccess(File result)
  {
    this.downloaded = true;
    AppUtil.installApk(this.service.context, result);
    this.service.notificationManager.cancel(0);
    this.service.stopSelf();
    LogUtil.w(result.getAbsolutePath());
  }

  public void onWaiting()
  {
  }
}
