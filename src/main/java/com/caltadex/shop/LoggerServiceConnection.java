/*
 * Logs the binding state of the service that the main activity binds, through xUtils LogUtil; the
 * activity reference is stored when the connection is created.
 */
package com.caltadex.shop;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.xutils.common.util.LogUtil;

class LoggerServiceConnection implements ServiceConnection {

    final ShopMainActivity activity;

    LoggerServiceConnection(ShopMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Called once the bind from ShopMainActivity.onCreate succeeds; the IBinder is not kept, so
     * nothing calls into the service.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        LogUtil.d("service connected!!!");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LogUtil.d("service  disconnected........");
    }
}
