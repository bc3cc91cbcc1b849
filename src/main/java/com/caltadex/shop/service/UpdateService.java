/*
 * Downloads the APK named by a VersionInfo that the start intent carries under the key
 * VersionInfo, and saves it in the app's external Downloads directory. UpdateCallback receives
 * progress and results and uses this service's context, notificationManager, notification and
 * versionInfo fields. onCreate fills context and notificationManager before any start command
 * arrives. Nothing is downloaded when external storage is not mounted.
 */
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
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateService extends Service
{
  Context context;
  Notification notification;
  NotificationManager notificationManager;
  VersionInfo versionInfo;
  private Callback.ProgressCallback<File> progressCallback = new UpdateCallback(this);

  public IBinder onBind(Intent intent)
  {
    return null;
  }

  public void onCreate()
  {
    super.onCreate();
    this.context = this;
    this.notificationManager = ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE));
  }

  public void onDestroy()
  {
    super.onDestroy();
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // a sticky restart hands no intent, and so no version to fetch
    this.versionInfo = intent == null ? null : ((VersionInfo)intent.getParcelableExtra("VersionInfo"));
    if (this.versionInfo != null)
    {
      String url = this.versionInfo.getAndroid_url();
      // The file name is the text after the last slash: for a/b/app.apk it is app.apk, and a url
      // with no slash is used whole.
      String fileName = url.substring(1 + url.lastIndexOf("/"), url.length());
      if (StorageUtils.isExternalStorageMounted())
      {
        File downloadDir = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        RequestParams params = new RequestParams(url);
        LogUtil.w("SaveFilePath =" + params.getSaveFilePath());
        LogUtil.w("SetFilePath =" + downloadDir.getAbsolutePath() + File.separator + fileName);
        // remove unfinished downloads left in the xUtils cache
        File cacheDir = new File(this.context.getExternalCacheDir() + "/xUtils_cache/");
        // Only names ending in .tmp are deleted; other cached files stay.
        if (cacheDir.exists())
        {
          File[] cachedFiles = cacheDir.listFiles();
          int j = cachedFiles.length;
          for (int k = 0; k < j; k++)
          {
            File cachedFile = cachedFiles[k];
            if (!cachedFile.getName().endsWith(".tmp"))
              continue;
            LogUtil.w("删除未下载完成的APK =" + downloadDir.getAbsolutePath() + File.separator + fileName);
            cachedFile.delete();
          }
        }
        // Auto-resume lets xUtils continue a partial file instead of starting over.
        params.setAutoResume(true);
        params.setAutoRename(true);
        params.setSaveFilePath(downloadDir.getAbsolutePath() + File.separator + fileName);
        LogUtil.w(params.getSaveFilePath());
        // The same progressCallback instance serves every start of this service.
        x.http().get(params, this.progressCallback);
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }
}
