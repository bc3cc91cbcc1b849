package com.caltadex.shop.service;

import org.xutils.common.Callback;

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
    org.xutils.common.util.LogUtil.w(ex.getMessage());
  }

  public void onFinished()
  {
  }

  public void onSuccess(String result)
  {
    org.xutils.common.util.LogUtil.w(result);
  }
}
