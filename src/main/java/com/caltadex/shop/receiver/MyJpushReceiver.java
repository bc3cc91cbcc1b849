package com.caltadex.shop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver
{
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Bundle localBundle = paramIntent.getExtras();
    if (JPushInterface.ACTION_REGISTRATION_ID.equals(paramIntent.getAction())) {
      localBundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
    }
    else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(paramIntent.getAction())) {
      String str = localBundle.getString(JPushInterface.EXTRA_MESSAGE);
      DebugLog.logError(str);
      if (!TextUtils.isEmpty(ShopApplication.getInstance().getUuid()))
        try {
          JSONObject localJSONObject = new JSONObject(str);
          int i = localJSONObject.getInt("code");
          String str1 = localJSONObject.getString("order_id");
          Bundle localBundle1 = new Bundle();
          localBundle1.putString("order_id", str1);
          localBundle1.putInt("ret_code", i);
          DebugLog.logError("jpush receiver code = " + i + ", order id is " + str1);
          switch (i)
          {
          case 0:
            long l = localJSONObject.getLong("push_time");
            DebugLog.logError("push time is " + l);
            // ignore grab requests pushed more than ten minutes ago
            if (Math.abs(System.currentTimeMillis() / 1000L - l) > 600L) {
              DebugLog.logError("******* timeout");
              return;
            }
            Intent localIntent1 = new Intent();
            localIntent1.setFlags(268435456);
            localIntent1.putExtras(localBundle1);
            localIntent1.setAction("jwd.shop.grab.order");
            paramContext.startActivity(localIntent1);
            Intent localIntent3 = new Intent("jwd.shop.grab.order");
            localIntent3.putExtras(localBundle1);
            paramContext.sendBroadcast(localIntent3);
            return;
          case 2:
            Intent localIntent2 = new Intent();
            localIntent2.setFlags(268435456);
            localIntent2.putExtras(localBundle1);
            localIntent2.setAction("jwd.shop.order.manager");
            paramContext.startActivity(localIntent2);
            break;
          case 3:
          case 4:
          case 5:
            break;
          default:
            return;
          }
          // codes 2 to 5 ask the order lists to refresh
          Intent localIntent4 = new Intent("com.caltadex.app.oder.refresh");
          localIntent4.putExtra("order_flag", i);
          paramContext.sendBroadcast(localIntent4);
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
          DebugLog.logError("json parse failed!!!");
        }
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(paramIntent.getAction())) {
      localBundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
    } else if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(paramIntent.getAction())
        && !JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(paramIntent.getAction())
        && JPushInterface.ACTION_CONNECTION_CHANGE.equals(paramIntent.getAction())) {
      paramIntent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
    }
  }
}
