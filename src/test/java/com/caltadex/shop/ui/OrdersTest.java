/*
 * Robolectric tests cover the order manager's tabs (new, in delivery, completed and cancelled
 * history), the new-order alert that JPush messages open, and logout when the stub rejects the
 * token. openOrders builds the activity the main screen starts. rows waits until a list's adapter
 * holds the given count plus a footer. row binds a detached view straight from the adapter, so
 * rows off screen can be read. push broadcasts a JPush message to the app and idles the main
 * looper, so its effects are visible before the next assertion. Tests that advance orders in the
 * stub store restore the records in finally, some under the StubServer class lock because replies
 * still in flight read them.
 */
package com.caltadex.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.caltadex.shop.AppTest;
import com.caltadex.shop.R;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.ShopMainActivity;
import com.caltadex.shop.adapter.NewOrderAdapter;
import com.caltadex.shop.model.OrderList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.OrderApi;
import backend.StubServer;

public class OrdersTest extends AppTest {

    /**
     * As in the menu tests, the click only records the intent, and the activity is built from it
     * here.
     */
    static OrderManagerActivityUi openOrders(ShopMainActivity main) {
        main.findViewById(R.id.ll_order_main).performClick();
        return Robolectric.buildActivity(OrderManagerActivityUi.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * shop002 is the second stub account, whose new-order list and category list are empty.
     */
    static ShopMainActivity loginShop002() {
        LoginActivityUi login = typeLogin("shop002", "654321");
        waitFor(() -> login.isFinishing());
        return Robolectric.buildActivity(ShopMainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The list, once it holds that many rows (its footer not counted). */
    static ListView rows(Activity a, int id, int count) {
        // The view may not exist before its tab opens, hence the null check; the adapter counts
        // one footer, so two orders give a count of 3.
        waitFor(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getAdapter().getCount() - 1 == count);
        return (ListView) a.findViewById(id);
    }

    static View row(ListView lv, int i) {
        // A null convertView makes the adapter inflate and bind a new view each call, not the one
        // drawn on screen.
        return lv.getAdapter().getView(i, null, lv);
    }

    static String footer(ListView lv) {
        // The last adapter position is the footer, whose tv_tip shows the paging state.
        return text(row(lv, lv.getAdapter().getCount() - 1), R.id.tv_tip);
    }

    /** Scrolls to the list's end and lets it settle, as a pull-up does. */
    static void pullUp(ListView lv) {
        // layout() is forced after setSelection so the visible range already reaches the end when
        // the idle scroll event arrives.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
        ((AbsListView.OnScrollListener) lv).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Unlike the dish lookup in the menu tests, an unknown uuid returns null here.
     */
    static JSONObject order(String uuid) {
        for (JSONObject o : StubServer.store().getOrders()) {
            if (uuid.equals(o.getString("uuid"))) {
                return o;
            }
        }
        return null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Delivers a JPush message as the push service does. */
    static void push(String json) {
        // Recorded starts are cleared first, so a later getNextStartedActivity sees only what this
        // message started, or null.
        shadowOf(app()).clearNextStartedActivities();
        // The action, the app's package as category and the message extra match a broadcast from
        // the JPush SDK.
        Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app().getPackageName());
        app().sendBroadcast(i.putExtra(JPushInterface.EXTRA_MESSAGE, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a code 0 message for one order; push_time is in seconds, like now().
     */
    static String newOrderPush(String id, long pushTime) {
        return "{\"code\":0,\"order_id\":\"" + id + "\",\"push_time\":" + pushTime + "}";
    }

    static long now() {
        // Epoch seconds, the unit push_time uses; pushWindowAndLoginRules subtracts ages in
        // seconds from it.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void newOrdersTabShowsTheTakenOrdersAndEmptyView() {
        OrderManagerActivityUi a = openOrders(login());
        // The logged-in shop has two orders in the new tab; row 0 is order 19 paid by Alipay with
        // a 3.00 discount.
        ListView lv = rows(a, R.id.pull_lv_new_order, 2);
        View r = row(lv, 0);
        assertEquals("19号", text(r, R.id.tv_order_num));
        assertEquals("AO20004", text(r, R.id.tv_order_id));
        assertEquals("支付宝支付", text(r, R.id.tv_order_pay_mode));
        assertEquals("赵先生(先生)", text(r, R.id.tv_customer_name) + text(r, R.id.tv_customer_sex));
        assertEquals("￥3.00", text(r, R.id.tv_dis_cost));
        assertEquals("27.00", text(r, R.id.tv_total_cost));
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_grab_order).getVisibility());
        ListView goods = (ListView) r.findViewById(R.id.lv_goods_list);
        assertTrue(goods.getAdapter().getCount() > 0);
        assertEquals("-¥4.2", text(row(lv, 1), R.id.tv_original_price)); // 38.80 - 34.60, to the fen

        // shop002 has no new orders; the empty view is attached late, hence the wait before
        // checking it.
        OrderManagerActivityUi empty = openOrders(loginShop002());
        ListView none = rows(empty, R.id.pull_lv_new_order, 0);
        waitFor(() -> none.getEmptyView() != null);
        assertEquals(View.VISIBLE, none.getEmptyView().getVisibility());
    }

    @Test
    public void deliveryTabConfirmsPickup() {
        // The clone keeps ao-taken-1's full record for restoring; for ao-pick-1 only is_dis is
        // reset.
        JSONObject o = order("ao-pick-1"), taken = order("ao-taken-1"), saved = taken.clone();
        try {
            OrderManagerActivityUi a = openOrders(login());
            a.findViewById(R.id.tv_top_processed_order).performClick();
            ListView lv = rows(a, R.id.pull_lv_processed_order, 2);
            // Row 1 is being delivered, and row 0 is still being picked up.
            assertEquals("送餐中", text(row(lv, 1), R.id.tv_carrier_received));
            row(lv, 0);
            View noGoods = row(lv, 1); // bound right after a row with goods
            // An empty goods adapter here shows that the second row does not keep the goods bound
            // to the row before it.
            assertEquals(0, ((ListView) noGoods.findViewById(R.id.lv_goods_list)).getAdapter().getCount());
            View r = row(lv, 0);
            assertEquals("取餐中", text(r, R.id.tv_carrier_received));
            synchronized (StubServer.class) { // the server answers once a push has cleared and reloaded the list
                r.findViewById(R.id.btn_order_processed).performClick();
                // OrderApi.advance moves the order to status 3 in the store and returns the push
                // message for that change.
                push(OrderApi.advance("ao-taken-1", "3"));
            }
            // The list reloads to three orders plus the footer, and the pickup confirmation sets
            // is_dis "1" on ao-pick-1.
            waitFor(() -> lv.getAdapter().getCount() == 4 && "1".equals(o.getString("is_dis")));
            settle(); // the mark's reply lands on the main looper
            assertEquals("取餐中", text(row(lv, 0), R.id.tv_carrier_received)); // the newer order, not marked
            assertNotEquals("网络请求失败", toast()); // the reply marks the order it was asked for
        } finally {
            synchronized (StubServer.class) {
                // The records are restored under the class lock so a reply still in progress
                // cannot read them half-written.
                o.put("is_dis", "0");
                taken.clear();
                taken.putAll(saved);
            }
        }
    }

    @Test
    public void courierBlockDialsTheCourier() {
        OrderManagerActivityUi a = openOrders(login());
        a.findViewById(R.id.tv_top_processed_order).performClick();
        ListView lv = rows(a, R.id.pull_lv_processed_order, 2);
        // The courier block of row 0 opens a dialog naming the courier and the order being
        // fetched.
        row(lv, 0).findViewById(R.id.ll_courier_info_control).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("李师傅", text(info.getWindow().getDecorView(), R.id.tv_courier_name));
        assertEquals("取16号订单途中", text(info.getWindow().getDecorView(), R.id.tv_courier_status));
        // The call icon closes the info dialog and opens a second dialog with the phone number.
        info.findViewById(R.id.iv_call).performClick();
        Dialog dial = ShadowDialog.getLatestDialog();
        assertFalse(info.isShowing());
        assertEquals("13600000001", text(dial.getWindow().getDecorView(), R.id.tv_courier_phone));
        // The dial button starts ACTION_DIAL with a tel: uri and closes its dialog, so no call is
        // placed without the user.
        dial.findViewById(R.id.btn_dial).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13600000001", call.getDataString());
        assertFalse(dial.isShowing());
    }

    @Test
    public void historyFiltersCompletedAndShowsCancelled() {
        OrderManagerActivityUi a = openOrders(login());
        a.findViewById(R.id.tv_top_history_order).performClick();
        // The completed list's first page holds 10 orders.
        ListView done = rows(a, R.id.pull_lv_completed, 10);
        a.findViewById(R.id.rl_order_completed).performClick();
        // The filter opens in a popup window, reached through the application shadow's latest
        // popup.
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        ListView filter = (ListView) popup.findViewById(R.id.lv_order_filter);
        assertEquals("今日", text(row(filter, 0), R.id.tv_filter));
        // Choosing 今日 reloads the first page; one pull-up then brings the total to 11, all for the
        // same customer.
        filter.performItemClick(row(filter, 0), 0, 0);
        rows(a, R.id.pull_lv_completed, 10);
        pullUp(done);
        rows(a, R.id.pull_lv_completed, 11);
        for (int i = 0; i < 11; i++) {
            assertEquals("吴女士", text(row(done, i), R.id.tv_customer_name));
        }
        // A further pull-up finds nothing more, and the footer says so.
        pullUp(done);
        waitFor(() -> "没有更多数据了".equals(footer(done)));
        // getChildAt returns a row that is on screen, unlike row(), so its click toggles the view
        // the list shows.
        View r = done.getChildAt(0);
        assertEquals(View.GONE, r.findViewById(R.id.ll_order_code_info).getVisibility());
        r.findViewById(R.id.ll_control_view).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_order_code_info).getVisibility());
        View r1 = done.getChildAt(1); // another collapsed row opens too
        r1.findViewById(R.id.ll_control_view).performClick();
        assertEquals(View.VISIBLE, r1.findViewById(R.id.ll_order_code_info).getVisibility());

        a.findViewById(R.id.tv_order_cancel).performClick();
        // The cancelled tab holds two orders; only row 0 has a courier, and row 1 shows the
        // no-courier text on two lines.
        ListView cancelled = rows(a, R.id.pull_lv_canceled, 2);
        View c = row(cancelled, 0);
        assertEquals("用户取消订单", text(c, R.id.tv_cancel_reason));
        assertEquals("-¥4.2", text(c, R.id.tv_original_price)); // 30.80 - 26.60, to the fen
        assertFalse(text(c, R.id.tv_order_canceled_time).isEmpty());
        assertEquals("李师傅", text(c, R.id.tv_carrier_name));
        assertEquals("配送员\n未接单", text(row(cancelled, 1), R.id.tv_carrier_name));
    }

    @Test
    public void newOrderPushOpensTheAlertAndGrabTakesTheOrder() {
        JSONObject o = order("ao-new-1");
        try {
            login();
            // A code 0 message stamped now opens the alert through the grab action with the
            // order's details.
            push(newOrderPush("ao-new-1", now()));
            Intent start = shadowOf(app()).getNextStartedActivity();
            assertEquals("jwd.shop.grab.order", start.getAction());
            NoticeNewOrderActivityUi ui = Robolectric.buildActivity(NoticeNewOrderActivityUi.class, start).setup().get();
            // The wait holds until both sounds are registered; marking them loaded then lets the
            // new-order sound play.
            waitFor(() -> ui.soundIdMap != null && ui.soundIdMap.size() == 2);
            assertEquals("21号", ui.orderNumView.getText().toString());
            assertEquals("微信支付", ui.payModeView.getText().toString());
            assertEquals("陈女士(女士)", ui.customerNameView.getText().toString() + ui.customerSexView.getText());
            assertEquals("抢单", ui.aheadOrderButton.getText().toString());
            shadowOf(ui.soundPool).notifyResourceLoaded(R.raw.new_order_notice, true);
            shadowOf(ui.soundPool).notifyResourceLoaded(R.raw.grab_successed, true);
            assertTrue(shadowOf(ui.soundPool).wasResourcePlayed(R.raw.new_order_notice));

            // Grabbing sets status "2" and shop_id s1001, plays the success sound, opens the order
            // manager and broadcasts a refresh with order_flag 0.
            ui.aheadOrderButton.performClick();
            waitFor(() -> ui.isFinishing());
            assertEquals("2", o.getString("status"));
            assertEquals("s1001", o.getString("shop_id"));
            assertTrue(shadowOf(ui.soundPool).wasResourcePlayed(R.raw.grab_successed));
            assertEquals(OrderManagerActivityUi.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
            Intent refresh = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
            assertEquals("com.caltadex.app.oder.refresh", refresh.getAction());
            assertEquals(0, refresh.getIntExtra("order_flag", -1));
        } finally {
            // Status "1" puts ao-new-1 back as an open order for later tests.
            OrderApi.advance("ao-new-1", "1");
        }
    }

    @Test
    public void grabOfATakenOrderIsLostAndCloseShutsTheAlert() {
        login();
        // ao-taken-1 already belongs to a shop, so the grab is refused: the button reads 订单已被抢, is
        // no longer clickable and shop_id stays s1001.
        push(newOrderPush("ao-taken-1", now()));
        NoticeNewOrderActivityUi ui = Robolectric.buildActivity(NoticeNewOrderActivityUi.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        waitFor(() -> ui.orderList != null);
        ui.aheadOrderButton.performClick();
        waitFor(() -> "订单已被抢".equals(ui.aheadOrderButton.getText().toString()));
        assertFalse(ui.aheadOrderButton.isClickable());
        assertEquals("s1001", order("ao-taken-1").getString("shop_id"));
        ui.findViewById(R.id.iv_close).performClick();
        assertTrue(ui.isFinishing());
    }

    @Test
    public void pushWindowAndLoginRules() {
        login();
        // A message 601 seconds old starts nothing, while one 590 seconds old opens the alert, so
        // the cutoff lies between those two ages.
        push(newOrderPush("ao-new-2", now() - 601));
        assertNull(shadowOf(app()).getNextStartedActivity());
        push(newOrderPush("ao-new-2", now() - 590));
        assertEquals("ao-new-2", shadowOf(app()).getNextStartedActivity().getStringExtra("order_id"));
        // A message with no order_id, and a code 3 message, start no activity.
        push("{\"code\":0,\"push_time\":" + now() + "}");
        assertNull(shadowOf(app()).getNextStartedActivity());
        push("{\"code\":3,\"order_id\":\"ao-pick-1\"}");
        assertNull(shadowOf(app()).getNextStartedActivity());
        // After forceLogout, neither a new-order message nor a code 2 message starts anything.
        ShopApplication.getInstance().forceLogout();
        push(newOrderPush("ao-new-2", now()));
        push("{\"code\":2,\"order_id\":\"ao-pick-1\"}");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void pushCodesRefreshTheLists() {
        // Three orders are advanced below, so each record is cloned first and restored in finally.
        JSONObject[] live = {order("ao-taken-1"), order("ao-deliver-1"), order("ao-pick-1")};
        JSONObject[] saved = {live[0].clone(), live[1].clone(), live[2].clone()};
        try {
            OrderManagerActivityUi open = openOrders(login());
            open.findViewById(R.id.tv_top_processed_order).performClick();
            rows(open, R.id.pull_lv_processed_order, 2);
            open.findViewById(R.id.tv_top_history_order).performClick();
            rows(open, R.id.pull_lv_completed, 10);
            rows(open, R.id.pull_lv_canceled, 2);

            // At status 3, ao-taken-1 leaves the new tab (2 to 1) and joins the processed tab (2
            // to 3); the processed tab title turns red, and the order manager is started with
            // ret_code 2, which opens that tab.
            push(OrderApi.advance("ao-taken-1", "3"));
            rows(open, R.id.pull_lv_new_order, 1);
            rows(open, R.id.pull_lv_processed_order, 3);
            assertEquals(0xFFF90101, ((TextView) open.findViewById(R.id.tv_top_processed_order)).getCurrentTextColor());
            Intent start = shadowOf(app()).getNextStartedActivity();
            assertEquals(2, start.getIntExtra("ret_code", -1));
            OrderManagerActivityUi byPush = Robolectric.buildActivity(OrderManagerActivityUi.class, start).setup().get();
            assertEquals(0xFFF90101, ((TextView) byPush.findViewById(R.id.tv_top_processed_order)).getCurrentTextColor());

            // Status 4 moves ao-deliver-1 out of the processed tab; the completed list's first
            // page still holds 10 rows, with order 15 on top.
            push(OrderApi.advance("ao-deliver-1", "4"));
            rows(open, R.id.pull_lv_processed_order, 2);
            assertEquals("15号", text(row(rows(open, R.id.pull_lv_completed, 10), 0), R.id.tv_order_num));
            // Status 5 moves ao-pick-1 into the cancelled list, which grows to 3 rows with order
            // 16 on top.
            push(OrderApi.advance("ao-pick-1", "5"));
            rows(open, R.id.pull_lv_processed_order, 1);
            assertEquals("16号", text(row(rows(open, R.id.pull_lv_canceled, 3), 0), R.id.tv_order_num));
        } finally {
            synchronized (StubServer.class) { // replies still in flight read these records
                for (int i = 0; i < live.length; i++) {
                    live[i].clear();
                    live[i].putAll(saved[i]);
                }
            }
        }
    }

    @Test
    public void payModeLabels() {
        List<OrderList> orders = new ArrayList<>();
        // The palte values "1", "2" and "0" must map to WeChat, Alipay and the generic online
        // label.
        for (String plate : new String[] {"1", "2", "0"}) {
            OrderList o = new OrderList();
            o.palte = plate;
            orders.add(o);
        }
        NewOrderAdapter adapter = new NewOrderAdapter(app(), orders);
        ListView parent = new ListView(app());
        assertEquals("微信支付", text(adapter.getView(0, null, parent), R.id.tv_order_pay_mode));
        assertEquals("支付宝支付", text(adapter.getView(1, null, parent), R.id.tv_order_pay_mode));
        assertEquals("在线支付", text(adapter.getView(2, null, parent), R.id.tv_order_pay_mode));
    }

    @Test
    public void backClosesWithoutSwitchingTabAndAnEmptyFilterDropsItsDialog() {
        OrderManagerActivityUi a = openOrders(login());
        a.findViewById(R.id.tv_top_processed_order).performClick();
        // Back after choosing the processed tab finishes the screen, and the new-order tab keeps
        // the 0xFF333333 text colour.
        a.findViewById(R.id.iv_top_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(0xFF333333, ((TextView) a.findViewById(R.id.tv_top_new_order)).getCurrentTextColor());

        JSONObject other = order("ao-other-1");
        String time = other.getString("create_time");
        try {
            OrderManagerActivityUi b = openOrders(loginShop002());
            b.findViewById(R.id.tv_top_history_order).performClick();
            rows(b, R.id.pull_lv_completed, 1);
            // Moving the only completed order 40 days back leaves today's filter empty; the
            // loading dialog shows, is dismissed, and the empty view appears.
            other.put("create_time", String.valueOf(now() - 40 * 86400));
            b.findViewById(R.id.rl_order_completed).performClick();
            ListView filter = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_order_filter);
            filter.performItemClick(row(filter, 0), 0, 0);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
            ListView done = rows(b, R.id.pull_lv_completed, 0);
            assertEquals(View.VISIBLE, done.getEmptyView().getVisibility());
        } finally {
            other.put("create_time", time);
        }
    }

    @Test
    public void listAnswering4200LogsOut() {
        OrderManagerActivityUi a = openOrders(login());
        // A changed token on the shop makes the next list request fail; the app logs out, clears
        // the uuid to an empty string and opens the login screen.
        StubServer.store().getShops().get(0).put("token", "elsewhere");
        a.findViewById(R.id.tv_top_processed_order).performClick();
        waitFor(() -> a.isFinishing());
        assertEquals("", ShopApplication.getInstance().getUuid());
        assertEquals(LoginActivityUi.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
