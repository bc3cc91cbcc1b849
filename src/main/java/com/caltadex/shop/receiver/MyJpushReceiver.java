/*
 * Handles JPush broadcasts, acting only on custom messages that arrive while the application holds
 * a non-empty uuid. Such a message is parsed as JSON with an integer code and an order_id, which
 * are copied into a Bundle under order_id and ret_code. Code 0 opens the grab screen and
 * broadcasts the same action. Code 2 opens the order manager and then requests a list refresh.
 * Codes 3 to 5 only request the refresh, and any other code does nothing.
 */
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
  public void onReceive(Context context, Intent intent)
  {
    Bundle extras = intent.getExtras();
    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
      extras.getString(JPushInterface.EXTRA_REGISTRATION_ID);
    }
    else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      String message = extras.getString(JPushInterface.EXTRA_MESSAGE);
      DebugLog.logError(message);
      // Without a uuid the message is only logged and nothing is parsed.
      if (!TextUtils.isEmpty(ShopApplication.getInstance().getUuid()))
        try {
          JSONObject json = new JSONObject(message);
          int code = json.getInt("code");
          String orderId = json.getString("order_id");
          Bundle orderExtras = new Bundle();
          orderExtras.putString("order_id", orderId);
          orderExtras.putInt("ret_code", code);
          DebugLog.logError("jpush receiver code = " + code + ", order id is " + orderId);
          switch (code)
          {
          case 0:
            // push_time is compared in seconds: with push_time 1000 and a current time of 1700
            // seconds the gap is 700, above 600, so nothing starts; Math.abs also drops times more
            // than 600 seconds ahead.
            long pushTime = json.getLong("push_time");
            DebugLog.logError("push time is " + pushTime);
            // ignore grab requests pushed more than ten minutes ago
            if (Math.abs(System.currentTimeMillis() / 1000L - pushTime) > 600L) {
              DebugLog.logError("******* timeout");
              return;
            }
            // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
            // activity.
            Intent grabIntent = new Intent();
            grabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            grabIntent.putExtras(orderExtras);
            grabIntent.setAction("jwd.shop.grab.order");
            context.startActivity(grabIntent);
            Intent grabBroadcast = new Intent("jwd.shop.grab.order");
            grabBroadcast.putExtras(orderExtras);
            context.sendBroadcast(grabBroadcast);
            // Returning here skips the refresh broadcast below, so a grab never refreshes the
            // lists.
            return;
          case 2:
            Intent managerIntent = new Intent();
            managerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            managerIntent.putExtras(orderExtras);
            managerIntent.setAction("jwd.shop.order.manager");
            context.startActivity(managerIntent);
            break;
          case 3:
          case 4:
          case 5:
            break;
          default:
            return;
          }
          // codes 2 to 5 ask the order lists to refresh
          Intent refreshIntent = new Intent("com.caltadex.app.oder.refresh");
          refreshIntent.putExtra("order_flag", code);
          context.sendBroadcast(refreshIntent);
        }
        catch (JSONException e)
        {
          // A non-JSON message, or a missing code, order_id or (for code 0) push_time, lands here
          // before any activity starts or any broadcast goes out.
          e.printStackTrace();
          DebugLog.logError("json parse failed!!!");
        }
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
      extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
    } else if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())
        && !JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())
        && JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
      intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
    }
  }
}
