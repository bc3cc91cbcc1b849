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
    RequestParams localRequestParams = new RequestParams("https://api.shop.example/api/shop/shopVisit");
    localRequestParams.addBodyParameter("shop_id", ShopApplication.getInstance().getUuid());
    localRequestParams.addBodyParameter("token", ShopApplication.getInstance().getToken());
    x.http().post(localRequestParams, new VisitCallback(this));
  }

  public IBinder onBind(Intent paramIntent)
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

  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }
}
