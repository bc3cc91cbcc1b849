/*
 * Handles the login reply, where status 202 means success. On success the shop info is parsed, the
 * push alias is set to the shop id, and cash and user rights go to the application's
 * ShopInfoStore. Shop fields go to the application object and to shared preferences, a login
 * broadcast is sent, and the main screen opens. Status 201 reports a wrong account or password,
 * other statuses show the server's message, and both of these store is_login as false.
 */
package com.caltadex.shop.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.ShopMainActivity;
import com.caltadex.shop.model.ShopInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.view.ShopInfoStore;

import org.xutils.common.Callback;

class LoginResultCallback implements Callback.CommonCallback<String> {

    final LoginActivityUi activity;

    LoginResultCallback(LoginActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        DebugLog.logError(result);
        int status = JsonUtils.getCode(result);
        // One editor is shared by all branches and applied once at the end, so a 202 reply whose
        // data is not an object, or parses to null, applies an empty edit.
        SharedPreferences.Editor editor = activity.preferences.edit();
        if (status == 202) {
            String data = JsonUtils.getData(result);
            JsonUtils.JSON_TYPE type = JsonUtils.parseJsonType(data);
            if (type == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
                ShopInfo info = JSON.parseObject(data, ShopInfo.class);
                if (info != null) {
                    String name = info.getName();
                    String addr = info.getAddress();
                    String level = info.getLevel();
                    String startTime = info.getStartTime();
                    String endTime = info.getEndTime();
                    String uuid = info.getUUID();
                    String shopId = info.getShop_id();
                    String token = info.getToken();
                    String cash = info.getCash();
                    String userRights = info.getUser_rights();
                    DebugLog.logError("cash is " + cash + " , userRights is " + userRights);
                    DebugLog.logError("shop" + shopId);
                    // The alias is the shop id, and TagAliasCallbackWrapper wraps this callback to
                    // receive the result.
                    JPushInterface.setAlias(activity.getApplicationContext(), shopId, new TagAliasCallbackWrapper(this));
                    ShopInfoStore permissionManager = ShopApplication.getInstance().getPermissionManager();
                    permissionManager.setCash(cash);
                    permissionManager.setUserRights(userRights);
                    activity.shopApp.setAddr(addr);
                    activity.shopApp.setUuid(uuid);
                    activity.shopApp.setName(name);
                    activity.shopApp.setStartTime(startTime);
                    activity.shopApp.setEndTime(endTime);
                    activity.shopApp.setToken(token);

                    // level and shop_id are written to preferences but not to the application
                    // object, while cash and user rights go only to ShopInfoStore.
                    editor.putBoolean("is_login", true)
                            .putString("uuid", uuid)
                            .putString("name", name)
                            .putString("addr", addr)
                            .putString("level", level)
                            .putString("start_time", startTime)
                            .putString("end_time", endTime)
                            .putString("shop_id", shopId)
                            .putString("token", token);
                    DebugLog.logError("start time is " + startTime + " - " + endTime);

                    // The broadcast goes out after the in-memory permission and shop fields are
                    // set but before the preference edit is applied at the end of the method.
                    Intent permissionIntent = new Intent("com.caltadex.shop.login");
                    activity.sendBroadcast(permissionIntent);
                    activity.openActivityAndFinish(ShopMainActivity.class);
                }
            }
        } else if (status == 201) {
            editor.putBoolean("is_login", false);
            activity.showToast("账号或密码错误");
        } else {
            activity.showToast(JsonUtils.getMessage(result));
            editor.putBoolean("is_login", false);
        }
        editor.apply();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.dismissLoading();
        activity.showToast("请检查网络是否连接正常");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
        activity.dismissLoading();
    }
}
