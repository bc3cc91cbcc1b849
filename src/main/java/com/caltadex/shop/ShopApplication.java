/*
 * Process-wide Application that holds the logged-in shop's identity and session fields, gives
 * access to itself through a static getInstance(), and starts xUtils and JPush at launch. onCreate
 * sets the static instance first, so getInstance(), newSystemInfoStore() and
 * getPermissionManager() rely on it having run. The shop fields are loaded from the private
 * "shop_info" preferences, each defaulting to an empty string, and forceLogout() clears that file.
 */
package com.caltadex.shop;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.view.ShopInfoStore;
import com.caltadex.shop.view.SystemInfoStore;

import org.xutils.x;

public class ShopApplication extends Application {

    private String uuid = "";
    private String name = "";
    private String addr = "";
    private String token = "";
    private String startTime = "";
    private String endTime = "";
    private SharedPreferences prefs;

    /**
     * Assigned in onCreate; before that it is null, and the static helpers would return or pass
     * null.
     */
    private static ShopApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        initXUtils();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        loadShopInfo();
    }

    public static ShopApplication getInstance() {
        return instance;
    }

    public static SystemInfoStore newSystemInfoStore() {
        return new SystemInfoStore(getInstance());
    }

    private void initXUtils() {
        x.Ext.init(this);
        x.Ext.setDebug(false); // 是否输出debug日志
    }

    /**
     * 加载保存的店铺信息
     */
    private void loadShopInfo() {

        // Kept in a field because forceLogout() edits the same preferences; it is only assigned
        // here, during onCreate.
        prefs = getSharedPreferences("shop_info", Context.MODE_PRIVATE);

        addr = prefs.getString("addr", "");
        uuid = prefs.getString("uuid", "");
        name = prefs.getString("name", "");
        startTime = prefs.getString("start_time", "");
        endTime = prefs.getString("end_time", "");
        token = prefs.getString("token", "");

        setUuid(uuid);
        setName(name);
        setAddr(addr);
        setStartTime(startTime);
        setEndTime(endTime);
        setToken(token);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Logs the uuid on every call before returning it; the value is empty when nothing was saved.
     */
    public String getUuid() {
        DebugLog.logError("********** shop uuid = " + uuid);
        return uuid;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Wraps the current instance in a new ShopInfoStore on each call, so every caller gets its own
     * object.
     */
    public ShopInfoStore getPermissionManager() {
        return new ShopInfoStore(getInstance());
    }

    /**
     * 被强制下线
     */
    public void forceLogout() {
        // Removes every saved key, but in memory only uuid is reset; name, token and the other
        // fields keep their current values.
        prefs.edit().clear().apply();
        setUuid("");
        Toast.makeText(ShopApplication.this, "您的账号已在其他设备登录", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
