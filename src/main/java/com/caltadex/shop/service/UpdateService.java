package com.caltadex.shop.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.caltadex.shop.model.VersionInfo;
import com.caltadex.shop.util.StorageUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateService extends Service
{
  Context context;
  Notification notification;
  NotificationManager notificationManager;
  VersionInfo versionInfo;
  private Callback.ProgressCallback<File> progressCallback = new UpdateCallback(this);

  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  public void onCreate()
  {
    super.onCreate();
    this.context = this;
    this.notificationManager = ((NotificationManager)getSystemService("notification"));
  }

  public void onDestroy()
  {
    super.onDestroy();
  }

  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    // a sticky restart hands no intent, and so no version to fetch
    this.versionInfo = paramIntent == null ? null : ((VersionInfo)paramIntent.getParcelableExtra("VersionInfo"));
    if (this.versionInfo != null)
    {
      String str2 = this.versionInfo.getAndroid_url();
      String str3 = str2.substring(1 + str2.lastIndexOf("/"), str2.length());
      if (StorageUtils.isExternalStorageMounted())
      {
        File localFile1 = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        RequestParams localRequestParams1 = new RequestParams(str2);
        org.xutils.common.util.LogUtil.w("SaveFilePath =" + localRequestParams1.getSaveFilePath());
        org.xutils.common.util.LogUtil.w("SetFilePath =" + localFile1.getAbsolutePath() + File.separator + str3);
        // remove unfinished downloads left in the xUtils cache
        File localFile2 = new File(this.context.getExternalCacheDir() + "/xUtils_cache/");
        if (localFile2.exists())
        {
          File[] arrayOfFile = localFile2.listFiles();
          int j = arrayOfFile.length;
          for (int k = 0; k < j; k++)
          {
            File localFile3 = arrayOfFile[k];
            if (!localFile3.getName().endsWith(".tmp"))
              continue;
            org.xutils.common.util.LogUtil.w("删除未下载完成的APK =" + localFile1.getAbsolutePath() + File.separator + str3);
            localFile3.delete();
          }
        }
        localRequestParams1.setAutoResume(true);
        localRequestParams1.setAutoRename(true);
        localRequestParams1.setSaveFilePath(localFile1.getAbsolutePath() + File.separator + str3);
        org.xutils.common.util.LogUtil.w(localRequestParams1.getSaveFilePath());
        x.http().get(localRequestParams1, this.progressCallback);
      }
    }
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }
}
