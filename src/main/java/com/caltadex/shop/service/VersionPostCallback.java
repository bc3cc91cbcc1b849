/*
 * Logs the server's reply to the version-update report, or the error message when that request
 * fails; cancel and finish do nothing.
 */
package com.caltadex.shop.service;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class VersionPostCallback
  implements Callback.CommonCallback<String>
{
  VersionPostCallback(UpdateCallback callback)
  {
  }

  public void onCancelled(Callback.CancelledException cex)
  {
  }

  public void onError(Throwable ex, boolean isOnCallback)
  {
    LogUtil.w(ex.getMessage());
  }

  public void onFinished()
  {
  }

  public void onSuccess(String result)
  {
    LogUtil.w(result);
  }
}
