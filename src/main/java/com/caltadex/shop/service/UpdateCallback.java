package com.caltadex.shop.service;

import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.caltadex.shop.R;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.util.AppUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

class UpdateCallback
  implements Callback.ProgressCallback<File>
{
  final UpdateService service;
  private boolean downloaded; // only a finished download is reported as an update

  UpdateCallback(UpdateService paramUpdateService)
  {
    this.service = paramUpdateService;
  }

  public void onCancelled(Callback.CancelledException paramCancelledException)
  {
  }

  public void onError(Throwable paramThrowable, boolean paramBoolean)
  {
    this.service.notificationManager.cancel(0);
    this.service.stopSelf();
  }

  public void onFinished()
  {
    ShopApplication localShopApplication = (ShopApplication)this.service.getApplication();
    String str = localShopApplication.getUuid();
    if (this.downloaded && !TextUtils.isEmpty(str))
    {
      RequestParams localRequestParams = new RequestParams("https://api.shop.example/api/system/updateVersion");
      try
      {
        localRequestParams.addParameter("shop_id", str);
        localRequestParams.addParameter("token", localShopApplication.getToken());
        localRequestParams.addParameter("type", Integer.valueOf(1));
        localRequestParams.addParameter("pre_version", AppUtil.getVersionName(this.service.context));
        localRequestParams.addParameter("curr_version", this.service.versionInfo.getAndroid_version());
        localRequestParams.addParameter("imei", AppUtil.getImei(this.service.context));
        x.http().post(localRequestParams, new VersionPostCallback(this));
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        org.xutils.common.util.LogUtil.w(localException.getMessage());
      }
    }
  }

  public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean)
  {
    int i = paramLong1 > 0L ? (int)(100L * paramLong2 / paramLong1) : 0; // an unknown length shows no progress
    this.service.notification.contentView.setProgressBar(R.id.pb_notification, 100, i, false);
    this.service.notification.contentView.setTextViewText(R.id.tv_notification, "正在下载" + i + "%");
    this.service.notificationManager.notify(0, this.service.notification);
    org.xutils.common.util.LogUtil.w("[" + paramLong1 + "]----->[" + paramLong2 + "]");
  }

  public void onStarted()
  {
    NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(this.service.context);
    localBuilder.setContentTitle("正在下载0%").setProgress(100, 0, false).setPriority(2).setContentText("正在更新最新版本...").setWhen(System.currentTimeMillis()).setOngoing(false).setSmallIcon(R.drawable.app_icon);
    this.service.notification = localBuilder.build();
    this.service.notification.contentView = new RemoteViews(this.service.getPackageName(), R.layout.notification_update);
    this.service.notification.contentView.setProgressBar(R.id.pb_notification, 100, 0, false);
    this.service.notification.contentView.setTextViewText(R.id.tv_notification, "正在下载0%");
    this.service.notificationManager.notify(0, this.service.notification);
  }

  public void onSuccess(File paramFile)
  {
    this.downloaded = true;
    AppUtil.installApk(this.service.context, paramFile);
    this.service.notificationManager.cancel(0);
    this.service.stopSelf();
    org.xutils.common.util.LogUtil.w(paramFile.getAbsolutePath());
  }

  public void onWaiting()
  {
  }
}
