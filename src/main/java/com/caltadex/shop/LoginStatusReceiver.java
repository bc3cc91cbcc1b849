/*
 * Reacts to the app's login and logout broadcasts for the main screen. On login it copies the
 * stored shop name into the title, and on logout it finishes the activity. For either action it
 * then re-reads the cash and member permissions from ShopApplication and recolors the two guarded
 * entries, with the same check that ShopMainActivity.initViews runs.
 */
package com.caltadex.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caltadex.shop.util.DebugLog;

class LoginStatusReceiver extends BroadcastReceiver {

    final ShopMainActivity activity;

    LoginStatusReceiver(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if ("com.caltadex.shop.login".equals(action)) {
            // 登录成功,更新head
            String shopName = activity.shopApp.getName();
            DebugLog.logError(shopName);
            // An empty or null name leaves the current title text as it is.
            if (!TextUtils.isEmpty(shopName)) activity.titleMember.setText(shopName);
        } else if ("com.caltadex.shop.logout".equals(action)) {
            activity.finish();
        }

        // 更新权限控制项
        activity.shouyinPermission = ShopApplication.getInstance().getPermissionManager().getCash();
        activity.memberPermission = ShopApplication.getInstance().getPermissionManager().getUserRights();

        // 显示指定条目是否可用
        if (!TextUtils.isEmpty(activity.shouyinPermission)) {
            // "2" grays the entry out, any other non-empty value restores its normal selector, and
            // an empty value leaves the background unchanged.
            if (TextUtils.equals(activity.shouyinPermission, "2")) {
                activity.shouyinEntry.setBackgroundResource(R.color.gray_6);
            } else {
                activity.shouyinEntry.setBackgroundResource(R.drawable.selector_shouyin_main);
            }
        }
        if (!TextUtils.isEmpty(activity.memberPermission)) {
            if (TextUtils.equals(activity.memberPermission, "2")) {
                activity.memberEntry.setBackgroundResource(R.color.gray_6);
            } else {
                activity.memberEntry.setBackgroundResource(R.drawable.selector_member_main);
            }
        }
    }
}
