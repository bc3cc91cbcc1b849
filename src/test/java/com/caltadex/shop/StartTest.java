/*
 * Drives start-up end to end against StubServer. The login screen either shows its form or, with a
 * stored login, finishes straight to ShopMainActivity. A typed login stores the shop and sets the
 * push alias to its shop_id. The main menu's tiles open their screens, or refuse when the shop
 * lacks rights, and the version check prompts only for a newer server version. The last test opens
 * every activity declared for the package with the extras its real opener passes, built by
 * extrasFor, so each screen's start-up sees realistic input.
 */
package com.caltadex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.caltadex.shop.model.MemberInfo;
import com.caltadex.shop.ui.ConfigActivityUi;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.ui.MemberManagerActivityUi;
import com.caltadex.shop.ui.MenuManagerActivityUi;
import com.caltadex.shop.ui.OrderManagerActivityUi;
import com.caltadex.shop.ui.PayMoneyActivityUi;
import com.caltadex.shop.ui.ShopManagerActivityUi;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.view.VersionUpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.xutils.x;

import backend.StubServer;

/** Issue 3: the app starts, logs in, shows the main menu, checks its version, and every screen opens. */
public class StartTest extends AppTest {

    /**
     * Every value the app keeps about the logged-in shop is in this preferences file; mode 0 is
     * MODE_PRIVATE.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shop_info", 0);
    }

    /**
     * Looks the seeded shop up by account in StubServer's store, so assertions compare against the
     * server's own record rather than copied literals; an unknown account fails the test with that
     * account as the message.
     */
    private static JSONObject shop(String account) {
        for (JSONObject s : StubServer.store().getShops()) {
            if (account.equals(s.getString("account"))) {
                return s;
            }
        }
        throw new AssertionError(account);
    }

    /**
     * Consumes the next started intent and returns its target class name, or null when the screen
     * started nothing.
     */
    private static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherShowsLoginFormUnlessLoggedIn() {
        // No login is stored at this point, so the launcher stays on its form and starts nothing.
        LoginActivityUi form = Robolectric.buildActivity(LoginActivityUi.class).setup().get();
        assertFalse(form.isFinishing());
        assertNull(nextScreen(form));
        assertEquals("登录", ((TextView) form.findViewById(R.id.tv_top_title)).getText().toString());

        // The alias is cleared first, so the later check proves that the auto-login path set it
        // from the stored shop_id.
        JPushInterface.setAlias(form, "", null);
        // With is_login true the launcher skips the form: it finishes at once and starts the main
        // menu.
        prefs().edit().putBoolean("is_login", true).putString("shop_id", "s1001").commit();
        LoginActivityUi auto = Robolectric.buildActivity(LoginActivityUi.class).setup().get();
        assertTrue(auto.isFinishing());
        assertEquals(ShopMainActivity.class.getName(), nextScreen(auto));
        assertEquals("s1001", JPushInterface.getAlias());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        // Each empty field is refused with its own toast; the toast is read without waiting, so
        // the refusal happens on the click itself.
        typeLogin("", PASSWORD);
        assertEquals("请输入门店账号", toast());
        typeLogin(ACCOUNT, "");
        assertEquals("请输入密码", toast());
        // A wrong password needs the server's reply, so the test waits for the error toast; the
        // screen stays open, and reading is_login with default true means the key must be present
        // and false.
        LoginActivityUi wrong = typeLogin(ACCOUNT, PASSWORD + "0");
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(wrong.isFinishing());
        assertFalse(prefs().getBoolean("is_login", true));
    }

    @Test
    public void seededLoginOpensMainMenuAndStoresTheShop() {
        // The alias is cleared so the final assertion shows that this login set it.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), "", null);
        ShopMainActivity main = login();
        JSONObject shop = shop(ACCOUNT);
        // The title bar shows the shop's name, and the stored preferences mirror the server
        // record, with the server's address field kept under the key addr.
        assertEquals(shop.getString("name"),
                ((TextView) main.findViewById(R.id.tv_titlebar_member)).getText().toString());
        assertTrue(prefs().getBoolean("is_login", false));
        assertEquals(shop.getString("uuid"), prefs().getString("uuid", ""));
        assertEquals(shop.getString("token"), prefs().getString("token", ""));
        assertEquals(shop.getString("address"), prefs().getString("addr", ""));
        assertEquals(shop.getString("shop_id"), prefs().getString("shop_id", ""));
        assertEquals(shop.getString("shop_id"), JPushInterface.getAlias());
    }

    @Test
    public void mainMenuTilesOpenTheirScreens() {
        ShopMainActivity main = login();
        // tiles and screens are parallel arrays: the tile at index i must start the screen at
        // index i.
        int[] tiles = {R.id.ll_shouyin_main, R.id.ll_order_main, R.id.ll_member_main,
                R.id.ll_menu_main, R.id.ll_shop_main, R.id.ll_config_main};
        Class<?>[] screens = {PayMoneyActivityUi.class, OrderManagerActivityUi.class,
                MemberManagerActivityUi.class, MenuManagerActivityUi.class,
                ShopManagerActivityUi.class, ConfigActivityUi.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            ActivityController<?> screen = Robolectric.buildActivity(
                    screens[i].asSubclass(Activity.class), next).setup();
            // settle lets each screen's start-up requests answer while it still exists; tearing it
            // down afterwards keeps one screen alive per iteration.
            settle();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void tilesWithoutRightsAreGreyAndRefuse() {
        // shop002 is a second seeded shop whose rights exclude the cashier and member tiles.
        LoginActivityUi login = typeLogin("shop002", "654321");
        waitFor(() -> login.isFinishing());
        ShopMainActivity main = Robolectric.buildActivity(ShopMainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(shop("shop002").getString("name"),
                ((TextView) main.findViewById(R.id.tv_titlebar_member)).getText().toString());
        // Tiles without rights get the gray_6 colour as a plain ColorDrawable background.
        int grey = main.getResources().getColor(R.color.gray_6);
        assertEquals(grey, ((ColorDrawable) main.findViewById(R.id.ll_shouyin_main).getBackground()).getColor());
        assertEquals(grey, ((ColorDrawable) main.findViewById(R.id.ll_member_main).getBackground()).getColor());
        main.findViewById(R.id.ll_shouyin_main).performClick();
        assertEquals("没有权限操作收银模块", toast());
        main.findViewById(R.id.ll_member_main).performClick();
        assertEquals("没有权限操作会员管理模块", toast());
        // Neither refused tile started a screen.
        assertNull(nextScreen(main));
    }

    /**
     * True when any VersionUpdateDialog is currently showing; dialogs dismissed earlier stay in
     * the shown list, hence the isShowing check.
     */
    private static boolean updateDialogShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof VersionUpdateDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void versionCheckPromptsOnlyForANewerVersion() {
        x.Ext.setDebug(true); // the check's reply is seen in its log
        try {
            login();
            // Waiting on the callback's log tag ensures the reply was handled before asserting
            // that no prompt appeared; otherwise the assertion could pass only because the reply
            // had not yet arrived.
            waitFor(() -> ShadowLog.getLogs().stream()
                    .anyMatch(l -> l.tag.contains("VersionCheckCallback.onSuccess")));
        } finally {
            // Debug logging is switched off again even if the wait times out, so later tests are
            // not affected.
            x.Ext.setDebug(false);
        }
        assertFalse(updateDialogShown());

        // The store's version object is changed in place, so the next check sees 1.0.1; the
        // finally block puts the installed value back because StubServer's store outlives this
        // test.
        JSONObject version = StubServer.store().getVersion();
        String installed = version.getString("android_version");
        version.put("android_version", "1.0.1");
        try {
            // A fresh main menu runs the version check again.
            Robolectric.buildActivity(ShopMainActivity.class).setup();
            waitFor(StartTest::updateDialogShown);
            // The dialog shows its message in the tv_courier_phone view, which must name the
            // offered version.
            TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_courier_phone);
            assertTrue(text.getText().toString().contains("1.0.1"));
        } finally {
            version.put("android_version", installed);
        }
    }

    /** Each screen's extras, as its opener gives them. */
    private static Bundle extrasFor(String screen) {
        // Keys are the screens' simple class names; a screen not listed gets an empty bundle.
        Bundle b = new Bundle();
        switch (screen) {
            case "NoticeNewOrderActivityUi": // MyJpushReceiver, code 0
                b.putString("order_id", "ao-new-1");
                b.putInt("ret_code", 0);
                break;
            case "OrderManagerActivityUi": // MyJpushReceiver, code 2
                b.putString("order_id", "ao-taken-1");
                b.putInt("ret_code", 2);
                break;
            case "MonthSelectActivityUi": // QueryOrderMonthListener
                b.putString("current_year", "2026");
                b.putString("current_month", "12");
                break;
            case "MemberDetailActivityUi": // MemberInfoLoadCallback
                // MemberInfo goes in as a Serializable, the same way the opener passes it.
                MemberInfo member = new MemberInfo();
                member.setPhone("13800000001");
                member.setPoints("1225");
                member.setCoupons("3");
                b.putSerializable("memberInfo", member);
                break;
            // Both coupon choosers read the same keys, hence the shared case.
            case "ChooseCouponActivityUi": // MemberDetailActivityUi, rl_choosecoupon / rl_cashcoupon
            case "CashCouponActivity":
                b.putString("chooseId", "");
                b.putString("phone", "13800000001");
                b.putString("money", "60");
                break;
            case "CashPayActivity": // MemberDetailActivityUi, btn_confirmpay with cash
                b.putString("phone", "13800000001");
                b.putString("is_points", "0");
                b.putString("points", "0");
                b.putString("couponId", "");
                b.putString("rebate_coupons_id", "");
                b.putString("cash_coupons", "");
                b.putString("cash_money", "0");
                b.putInt("payType", 1);
                b.putString("inputMoney", "60");
                b.putString("finalMoney", "60.0");
                b.putBoolean("isNewOrder", true);
                break;
            case "MemberPayActivityUi": // VipRepeatPayItemClickListener: pay an unpaid order again
                b.putString("orderCode", "SO30005");
                b.putString("finalMoney", "66.00");
                b.putString("real_price", "66.00");
                b.putString("phone", "13800000001");
                b.putString("orderId", "co-unpaid-1");
                b.putString("qr_url", "http://api.shop.example/pay/qr?order_id=co-unpaid-1");
                b.putBoolean("isNewOrder", false);
                b.putInt("payType", 2);
                break;
            case "RepeatPrintActivity": // CashPayInfoCallback
                // The print screen takes the cash-pay extras nested under printInfo, with a
                // real_price added.
                Bundle printInfo = extrasFor("CashPayActivity");
                printInfo.putString("real_price", "60.00");
                b.putBundle("printInfo", printInfo);
                b.putInt("payType", 1);
                b.putString("orderCode", "SO30001");
                break;
            case "MenuInfoActivityUi": // MenuTypeItemClickListener
                b.putString("category_id", "cat1");
                b.putString("title", "热菜");
                break;
            case "QueryOrderActivityUi": // OrderRecordFragment, week
                b.putString("check_cond", "week");
                b.putString("type", "2");
                break;
            case "VipCostActivityUi": // ShopStatisticsActivityUi
            // The three statistics screens all take only the day to query, set here to today in
            // DateUtils.dateFormat.
            case "NormalCostActivityUi":
            case "CheckValidOrderActivityUi":
                b.putString("check_date", DateUtils.formatNow(DateUtils.dateFormat));
                break;
            default:
                break;
        }
        return b;
    }

    @Test
    public void everyScreenOpensWithItsOpenersExtras() throws Exception {
        // Robolectric's MediaPlayer plays only sources it is told of (the scanner's beep).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        login();
        // Lists every activity declared for the package, so a newly added screen is opened here
        // without editing the test.
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.caltadex.shop", PackageManager.GET_ACTIVITIES).activities;
        // Guards against an empty or short list, which would let the loop pass without opening the
        // screens.
        assertTrue(screens.length > 30);
        for (ActivityInfo info : screens) {
            // Each screen is built with its extras, settled and torn down; any throwable is
            // rethrown with the screen's name so the failing screen is clear.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtras(extrasFor(type.getSimpleName()));
            try {
                ActivityController<?> screen = Robolectric.buildActivity(type, intent).setup();
                settle();
                screen.pause().stop().destroy();
            } catch (Throwable e) {
                throw new AssertionError(type.getSimpleName() + " fails to open", e);
            }
        }
    }
}
