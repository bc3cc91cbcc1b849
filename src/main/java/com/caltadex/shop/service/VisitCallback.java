package com.caltadex.shop.service;

import com.caltadex.shop.util.DebugLog;

import org.xutils.common.Callback;

class VisitCallback
  implements Callback.CommonCallback<String>
{
  VisitCallback(LoggerService paramLoggerService)
  {
  }

  public void onCancelled(Callback.CancelledException paramCancelledException)
  {
  }

  public void onError(Throwable paramThrowable, boolean paramBoolean)
  {
    DebugLog.logError(paramThrowable.getMessage());
  }

  public void onFinished()
  {
  }

  public void onSuccess(String paramString)
  {
    DebugLog.logError(paramString);
  }
}
