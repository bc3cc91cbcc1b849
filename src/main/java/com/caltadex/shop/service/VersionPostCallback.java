package com.caltadex.shop.service;

import org.xutils.common.Callback;

class VersionPostCallback
  implements Callback.CommonCallback<String>
{
  VersionPostCallback(UpdateCallback paramUpdateCallback)
  {
  }

  public void onCancelled(Callback.CancelledException paramCancelledException)
  {
  }

  public void onError(Throwable paramThrowable, boolean paramBoolean)
  {
    org.xutils.common.util.LogUtil.w(paramThrowable.getMessage());
  }

  public void onFinished()
  {
  }

  public void onSuccess(String paramString)
  {
    org.xutils.common.util.LogUtil.w(paramString);
  }
}
