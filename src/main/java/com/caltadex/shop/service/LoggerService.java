/*
 * Reports a shop visit to the server about once an hour while the service lives. onCreate posts
 * the VisitTimer task at once. The timer calls reportVisit in allowed hours and then reposts
 * itself, so it shares handler and visitTask with this service. onDestroy removes any pending run.
 */
package com.caltadex.shop.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.caltadex.shop.ShopApplication;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoggerService extends Service
{
  private LocalBinder binder = new LocalBinder(this);
  Handler handler = new Handler();
  Runnable visitTask = new VisitTimer(this);

  public void reportVisit()
  {
    RequestParams params = new RequestParams("https://api.shop.example/api/shop/shopVisit");
    params.addBodyParameter("shop_id", ShopApplication.getInstance().getUuid());
    params.addBodyParameter("token", ShopApplication.getInstance().getToken());
    // The post sends the current uuid and token; VisitCallback only logs the reply.
    x.http().post(params, new VisitCallback(this));
  }

  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }

  public void onCreate()
  {
    super.onCreate();
    this.handler.post(this.visitTask);
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (this.handler != null)
      this.handler.removeCallbacks(this.visitTask);
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    return super.onStartCommand(intent, flags, startId);
  }
}
