/*
 * Checks connectivity on each broadcast it receives and writes an error log line when the device
 * has no network; a connected state is ignored.
 */
package com.caltadex.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.NetworkUtil;

public class NetStateReceiver extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    if (!NetworkUtil.isNetworkConnected(context))
      DebugLog.logError("******* no net connected!!! *******");
  }
}
