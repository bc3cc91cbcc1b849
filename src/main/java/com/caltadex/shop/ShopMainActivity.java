/*
 * Home screen of the shop app: it shows the shop name in the title and six tiles that open the
 * cashier, order, member, menu, shop and config screens. On create it sets the layout, applies the
 * cash and member permissions, registers LoginStatusReceiver for login and logout broadcasts,
 * binds LoggerService and posts a version check whose reply goes to VersionCheckCallback. The
 * package-private fields are shared with that receiver, which rewrites them after each broadcast,
 * and click() reads them to block the two guarded tiles. onDestroy undoes the binding and the
 * receiver registration.
 */
package com.caltadex.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.service.LoggerService;
import com.caltadex.shop.ui.ConfigActivityUi;
import com.caltadex.shop.ui.MemberManagerActivityUi;
import com.caltadex.shop.ui.MenuManagerActivityUi;
import com.caltadex.shop.ui.OrderManagerActivityUi;
import com.caltadex.shop.ui.PayMoneyActivityUi;
import com.caltadex.shop.ui.ShopManagerActivityUi;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.ScreenUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 主页面
 */
public class ShopMainActivity extends BaseActivity {

    /**
     * Package-private so LoginStatusReceiver can update the title, the entries and the permissions
     * in place.
     */
    TextView titleMember;
    LinearLayout shouyinEntry;
    LinearLayout memberEntry;
    /**
     * Permission codes from ShopInfoStore; "2" marks the module as forbidden, while an empty or
     * null value leaves it usable.
     */
    String shouyinPermission, memberPermission;

    /**
     * Created with the activity; the same instances are passed to bind/unbind and
     * register/unregister, which need matching objects.
     */
    ServiceConnection serviceConnection = new LoggerServiceConnection(this);
    BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);

    /**
     * Posts type=1 asynchronously; the reply is handled by VersionCheckCallback, which may show an
     * update dialog.
     */
    private void requestAppVersion() {
        RequestParams params = new RequestParams("https://api.shop.example/api/System/app");
        params.addParameter("type", 1);
        x.http()
                .post(
                        params,
                        new VersionCheckCallback(this));
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        // 获取权限控制项
        shouyinEntry = (LinearLayout) findViewById(R.id.ll_shouyin_main);
        memberEntry = (LinearLayout) findViewById(R.id.ll_member_main);
        // Same permission logic as LoginStatusReceiver.onReceive, so a change here should be made
        // there too.
        shouyinPermission = ShopApplication.getInstance().getPermissionManager().getCash();
        memberPermission = ShopApplication.getInstance().getPermissionManager().getUserRights();
        if (!TextUtils.isEmpty(shouyinPermission)) {
            if (TextUtils.equals(shouyinPermission, "2")) {
                shouyinEntry.setBackgroundResource(R.color.gray_6);
            } else {
                shouyinEntry.setBackgroundResource(R.drawable.selector_shouyin_main);
            }
        }
        if (!TextUtils.isEmpty(memberPermission)) {
            if (TextUtils.equals(memberPermission, "2")) {
                memberEntry.setBackgroundResource(R.color.gray_6);
            } else {
                memberEntry.setBackgroundResource(R.drawable.selector_member_main);
            }
        }

        titleMember = (TextView) findViewById(R.id.tv_titlebar_member);
        String memberName = "" + shopApp.getName();
        titleMember.setText(memberName);
        titleMember.setOnClickListener(new TitleClickListener(this));

        ImageView backBtn = (ImageView) findViewById(R.id.iv_titlebar_back);
        backBtn.setVisibility(View.GONE);// 主页隐藏返回按钮

        IntentFilter loginFilter = new IntentFilter("com.caltadex.shop.login");
        IntentFilter logoutFilter = new IntentFilter("com.caltadex.shop.logout");
        // Both filters go to the one receiver, which branches on the intent action; onDestroy
        // unregisters it.
        registerReceiver(loginReceiver, loginFilter);
        registerReceiver(loginReceiver, logoutFilter);
    }

    /**
     * 事件响应
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_shouyin_main: {
                if (TextUtils.equals(shouyinPermission, "2")) {
                    showToast("没有权限操作收银模块");
                } else {
                    openActivity(PayMoneyActivityUi.class);
                }
                break;
            }
            case R.id.ll_order_main: {
                openActivity(OrderManagerActivityUi.class);
                break;
            }
            case R.id.ll_member_main: {
                if (TextUtils.equals(memberPermission, "2")) {
                    showToast("没有权限操作会员管理模块");
                } else {
                    openActivity(MemberManagerActivityUi.class);
                }
                break;
            }
            case R.id.ll_menu_main: {
                openActivity(MenuManagerActivityUi.class);
                break;
            }
            case R.id.ll_shop_main: {
                openActivity(ShopManagerActivityUi.class);
                break;
            }
            case R.id.ll_config_main: {
                openActivity(ConfigActivityUi.class);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews(), whose findViewById calls would otherwise find
        // no views.
        setContentView(R.layout.activity_shop_main);

        // 获取当前设备分辨率
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        DebugLog.logError(screenHeight + "/" + screenWidth);

        DebugLog.logWarn("shop id = " + shopApp.getUuid());

        // Registers the receiver that onDestroy later unregisters, so it must run on every create.
        initViews();

        // BIND_AUTO_CREATE creates LoggerService if it is not running; the connection only logs
        // its state.
        bindService(new Intent(ShopMainActivity.this, LoggerService.class),
                serviceConnection,
                Context.BIND_AUTO_CREATE);

        // 检测是否有新版本
        requestAppVersion();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate and the receiver registered in initViews.
        unbindService(serviceConnection);
        unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with JPushInterface.onResume in onResume.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

}
