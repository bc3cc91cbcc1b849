/*
 * Logs the server's reply to a visit report through DebugLog, or the error message when the
 * request fails; cancel and finish do nothing.
 */
package com.caltadex.shop.service;

import com.caltadex.shop.util.DebugLog;

import org.xutils.common.Callback;

class VisitCallback
  implements Callback.CommonCallback<String>
{
  VisitCallback(LoggerService service)
  {
  }

  public void onCancelled(Callback.CancelledException cex)
  {
  }

  public void onError(Throwable ex, boolean isOnCallback)
  {
    DebugLog.logError(ex.getMessage());
  }

  public void onFinished()
  {
  }

  public void onSuccess(String result)
  {
    DebugLog.logError(result);
  }
}
