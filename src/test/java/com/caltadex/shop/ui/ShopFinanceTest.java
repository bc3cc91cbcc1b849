/*
 * Robolectric tests for the shop manager, statistics and finance screens, checked against the
 * orders and shops held by the stub backend. Shared helpers reach each screen from a fresh login
 * by clicking through the main and manager screens. Other helpers tap days on the calendar's week
 * strip and page lists to their end by simulating the scroll that loads more. tabs() loads all
 * three order tabs of the query screen and returns their row counts plus the member and walk-in
 * sums. figuresAddUpToTheirLists compares those numbers with the counters on the finance and
 * statistics screens. Every date is worked out from the current day, so the expected texts change
 * with the day the tests run.
 */
package com.caltadex.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.caltadex.shop.AppTest;
import com.caltadex.shop.R;
import com.caltadex.shop.ShopMainActivity;
import com.caltadex.shop.calendarview.widget.DayView;
import com.caltadex.shop.view.CourierInfoDialog;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

public class ShopFinanceTest extends AppTest {

    /**
     * TODAY is read once when the class loads. MONTH is the first seven characters of its ISO
     * form: the year and month joined by a dash.
     */
    static final LocalDate TODAY = LocalDate.now();
    static final String MONTH = TODAY.toString().substring(0, 7);
    /**
     * TAGS and LISTS line up by tab index. The first and third tabs use the same list id, each
     * inside its own fragment, so a lookup must go through the fragment's view.
     */
    static final String[] TAGS = {"UserOrderQueryFragment", "CommonOrderQueryFragment", "AppOrderQueryFragment"};
    static final int[] LISTS = {R.id.lv_user_sales, R.id.lv_normal_cost, R.id.lv_user_sales};

    /**
     * Logs in first so that calls made by the screen carry a session. The screen is then built
     * with the given extra plus type "3".
     */
    static <T extends Activity> T start(Class<T> type, String key, String value) {
        login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value).putExtra("type", "3");
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /**
     * Removes every character except digits and dots, so "¥12.50" gives 12.5 and "-¥5.00" gives
     * 5.0 without its sign. Text with no digits throws NumberFormatException.
     */
    static double money(String s) {
        return Double.parseDouble(s.replaceAll("[^0-9.]", ""));
    }

    /**
     * Logs in, then opens the shop overview from the main screen.
     */
    static ShopManagerActivityUi manager() {
        ShopMainActivity main = login();
        main.findViewById(R.id.ll_shop_main).performClick();
        return next(main, ShopManagerActivityUi.class);
    }

    static ShopStatisticsActivityUi statistics() {
        ShopManagerActivityUi m = manager();
        m.findViewById(R.id.ll_shop_statistics).performClick();
        ShopStatisticsActivityUi s = next(m, ShopStatisticsActivityUi.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the figures have landed
        return s;
    }

    static ShopFinanceActivityUi finance() {
        ShopManagerActivityUi m = manager();
        m.findViewById(R.id.ll_shop_finance).performClick();
        ShopFinanceActivityUi f = next(m, ShopFinanceActivityUi.class);
        // The finance screen counts as loaded once the week counter leaves its zero text, which
        // requires the stub week to hold at least one order.
        waitFor(() -> !text(f, R.id.tv_week_order_num).equals("0个订单"));
        return f;
    }

    /** A day of the shown week with no order: tomorrow, or Wednesday when today is Sunday. */
    static LocalDate emptyDay() {
        // Joda uses ISO numbering, so 7 is Sunday, and the day after a Sunday belongs to the next
        // week's strip.
        return TODAY.getDayOfWeek() == 7 ? TODAY.minusDays(4) : TODAY.plusDays(1);
    }

    /** Taps the day in a calendar's first row (the week strip). */
    static void tapDay(View calendar, LocalDate day) {
        // Only the first child row is searched. Every cell whose text equals the day of the month
        // is clicked, so a number that appears twice in the row would be tapped twice.
        ViewGroup row = (ViewGroup) ((ViewGroup) calendar).getChildAt(0);
        for (int i = 0; i < 7; i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(String.valueOf(day.getDayOfMonth()))) {
                row.getChildAt(i).performClick();
            }
        }
    }

    /** Scrolls a list to its end as a user does until its footer says there is no more; the row count. */
    static int pullAll(ListView lv) {
        // The adapter count includes the footer row, so every exit returns n - 1. A count of 1
        // means the list holds only the footer. The loop gives up after 20 pages.
        for (int page = 0; page < 20; page++) {
            ListAdapter a = lv.getAdapter();
            int n = a.getCount();
            if (footer(lv).equals("没有更多数据了") || n == 1) {
                return n - 1;
            }
            // Jumps to the last row and lets layout run. If the first visible position is still 0,
            // all rows fit on screen and no further page is loaded.
            lv.setSelection(n - 1);
            shadowOf(Looper.getMainLooper()).idle();
            if (lv.getFirstVisiblePosition() == 0) {
                return n - 1;
            }
            ((AbsListView.OnScrollListener) lv).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // Captures n so the wait ends either when rows are added or when the footer reports
            // the end. For example, 11 entries (ten rows and the footer) must grow past 11.
            waitFor(() -> lv.getAdapter().getCount() > n || footer(lv).equals("没有更多数据了"));
        }
        throw new AssertionError("no end");
    }

    static String footer(ListView lv) {
        // Builds the last adapter entry fresh and reads its tip text, without relying on what is
        // currently on screen.
        return text(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv), R.id.tv_tip);
    }

    static View row(ListView lv, int position) {
        // Builds the row with no recycled view, so rows that are off screen can be read too.
        return lv.getAdapter().getView(position, null, lv);
    }

    @Test
    public void overviewShowsTheShopAndOpensFinance() {
        ShopManagerActivityUi m = manager();
        JSONObject shop = StubServer.store().getShops().get(0);
        assertEquals(shop.getString("name"), text(m, R.id.tv_shop_name));
        assertEquals(shop.getString("level"), text(m, R.id.tv_shop_level));
        // The hours line joins the shop's start and end time with " - ".
        assertEquals(shop.getString("start_time") + " - " + shop.getString("end_time"), text(m, R.id.tv_work_time));
        m.findViewById(R.id.ll_shop_finance).performClick();
        next(m, ShopFinanceActivityUi.class);
    }

    @Test
    public void statisticsQueryTheTappedDayAndOpenItsSales() {
        ShopStatisticsActivityUi s = statistics();
        // The date line starts with the ISO date, a space and a weekday word.
        assertTrue(s.dateText.getText().toString().startsWith(TODAY + " 星期"));
        // The stub data gives today at least one valid order, so tapping an empty day visibly
        // resets the counters.
        assertTrue(Integer.parseInt(s.validOrderNumText.getText().toString()) > 0);
        LocalDate day = emptyDay();
        tapDay(s.findViewById(R.id.calendar), day);
        waitFor(() -> s.validOrderNumText.getText().toString().equals("0"));
        assertTrue(s.dateText.getText().toString().startsWith(day + " 星期"));
        assertEquals("¥0 ¥0 0", s.userSalesText.getText() + " " + s.commonSalesText.getText() + " " + s.dayTotalSalesText.getText());
        int[] rows = {R.id.ll_user_sales, R.id.ll_common_sales, R.id.ll_order_num};
        Class<?>[] screens = {VipCostActivityUi.class, NormalCostActivityUi.class, CheckValidOrderActivityUi.class};
        // Each row opens its detail screen and passes the tapped day, not today, as check_date.
        for (int i = 0; i < 3; i++) {
            s.findViewById(rows[i]).performClick();
            Intent next = shadowOf(s).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(day.toString(), next.getStringExtra("check_date"));
        }
    }

    @Test
    public void calendarArrowExpandsTheWeekToTheMonthAndBack() {
        ShopStatisticsActivityUi s = statistics();
        ViewGroup calendar = s.findViewById(R.id.calendar);
        // Collapsed, the calendar shows a single week row. Expanded, it shows at least four rows
        // and the month label.
        assertEquals(1, calendar.getChildCount());
        s.findViewById(R.id.iv_calendar_arrow).performClick();
        assertTrue(calendar.getChildCount() >= 4);
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_left_month).getVisibility());
        // Exactly one cell in the whole month may be selected, and that cell must show today's day
        // number.
        int selected = 0;
        for (int w = 0; w < calendar.getChildCount(); w++) {
            for (int d = 0; d < 7; d++) {
                DayView day = (DayView) ((ViewGroup) calendar.getChildAt(w)).getChildAt(d);
                if (day.isSelected()) {
                    selected++;
                    assertEquals(String.valueOf(TODAY.getDayOfMonth()), day.getText().toString());
                }
            }
        }
        assertEquals(1, selected);
        s.findViewById(R.id.iv_calendar_arrow).performClick();
        assertEquals(1, calendar.getChildCount());
        assertEquals(View.GONE, s.findViewById(R.id.tv_left_month).getVisibility());
    }

    @Test
    public void nonMemberSalesPageWithPayModesOrShowEmpty() {
        ShopStatisticsActivityUi s = statistics();
        s.findViewById(R.id.ll_common_sales).performClick();
        NormalCostActivityUi n = next(s, NormalCostActivityUi.class);
        // The first page holds ten rows, so a result above ten from pullAll proves that paging
        // happened.
        waitFor(() -> n.costList.size() == 10);
        assertTrue(pullAll(n.listView) > 10);
        boolean cash = false;
        for (int i = 0; i < n.costList.size(); i++) {
            // The walk-in order SO30003 must show its pay mode, its paid amount and its payment
            // code.
            if (n.costList.get(i).getOrder_code().equals("SO30003")) {
                View row = row(n.listView, i);
                assertEquals("现金支付 16.00元 PAY30003", text(row, R.id.tv_plate) + " "
                        + text(row, R.id.tv_real_price) + " " + text(row, R.id.tv_plate_code));
                cash = true;
            }
        }
        assertTrue(cash);
        // An empty day must end with the loading layout hidden and the empty view shown.
        NormalCostActivityUi none = start(NormalCostActivityUi.class, "check_date", emptyDay().toString());
        waitFor(() -> none.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void validOrdersExpandToGoodsAndCouponsAndShowTheCourier() {
        String day = null;
        for (JSONObject o : StubServer.store().getOrders()) {
            if (o.getString("uuid").equals("ao-done-w")) {
                // create_time is in seconds, so it is multiplied by 1000 for Joda and read as a
                // date in the default time zone.
                day = new LocalDate(o.getLongValue("create_time") * 1000).toString();
            }
        }
        CheckValidOrderActivityUi v = start(CheckValidOrderActivityUi.class, "check_date", day);
        waitFor(() -> v.loadingLayout.getVisibility() == View.GONE);
        assertEquals(day + "订单", text(v, R.id.tv_top_title));
        View row = row(v.orderListView, 0);
        // Tapping the row's control area expands it to show the order code, the goods and the
        // coupons.
        row.findViewById(R.id.ll_control_view).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_order_code_info).getVisibility());
        ListView goods = row.findViewById(R.id.lv_goods_list);
        assertEquals("辣子鸡(特辣)", text(goods.getAdapter().getView(0, null, goods), R.id.tv_goods_name));
        ListView coupons = row.findViewById(R.id.lv_coupon_list);
        View coupon = coupons.getAdapter().getView(0, null, coupons);
        assertEquals("满40减5 -¥5.00", text(coupon, R.id.tv_discount_name) + " " + text(coupon, R.id.tv_discount_money));
        row.findViewById(R.id.ll_courier_info_control).performClick();
        // The courier control opens a CourierInfoDialog. Its fields are read from the dialog
        // window's decor view.
        CourierInfoDialog dialog = (CourierInfoDialog) ShadowDialog.getLatestDialog();
        assertEquals("王师傅", text(dialog.getWindow().getDecorView(), R.id.tv_courier_name));
        assertEquals("9号订单配送完成", text(dialog.getWindow().getDecorView(), R.id.tv_courier_status));
    }

    @Test
    public void financeTilesOpenTheirListsAndATappedDayCountsAlone() {
        ShopFinanceActivityUi f = finance();
        // Today's counter text is kept so it can be compared again after tapping back to today.
        String today = text(f, R.id.tv_day_order_num);
        int[] tiles = {R.id.ll_today_order, R.id.ll_week_order, R.id.ll_month_order};
        String[] conds = {TODAY.toString(), "week", MONTH};
        for (int i = 0; i < 3; i++) {
            f.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(f).getNextStartedActivity();
            assertEquals(QueryOrderActivityUi.class.getName(), next.getComponent().getClassName());
            // The condition and type are concatenated, so the expected values are today's ISO date
            // with 1, "week" with 2, and MONTH with 3.
            assertEquals(conds[i] + (i + 1), next.getStringExtra("check_cond") + next.getStringExtra("type"));
        }
        tapDay(f.findViewById(R.id.calendar), emptyDay());
        waitFor(() -> text(f, R.id.tv_day_order_num).equals("0个订单"));
        tapDay(f.findViewById(R.id.calendar), TODAY);
        waitFor(() -> text(f, R.id.tv_day_order_num).equals(today));
    }

    static ListView tabList(QueryOrderActivityUi q, int tab) {
        // Goes through the fragment found by its tag, since two tabs share a list id.
        return q.getSupportFragmentManager().findFragmentByTag(TAGS[tab]).getView().findViewById(LISTS[tab]);
    }

    /** Loads every tab to its end: {member rows, walk-in rows, app rows, member sum, walk-in sum}. */
    static double[] tabs(QueryOrderActivityUi q) {
        int[] tabs = {R.id.tv_top_user_sales, R.id.tv_top_common_sales, R.id.tv_top_app_sales};
        double[] out = new double[5];
        for (int t = 0; t < 3; t++) {
            q.findViewById(tabs[t]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A tapped tab must take on the fixed selected text color.
            assertEquals(0xFFF90101, ((TextView) q.findViewById(tabs[t])).getCurrentTextColor());
            ListView lv = tabList(q, t);
            // The loading control lives next to the list in the fragment layout, so it is reached
            // through the list's parent.
            waitFor(() -> ((View) lv.getParent()).findViewById(R.id.ll_loading_control).getVisibility() == View.GONE);
            out[t] = pullAll(lv);
            // The t < 2 term makes only the member and walk-in tabs add up their prices, into
            // slots 3 and 4. App orders are counted but never summed.
            for (int i = 0; t < 2 && i < out[t]; i++) {
                out[t + 3] += money(text(row(lv, i), R.id.tv_real_price));
            }
        }
        return out;
    }

    @Test
    public void figuresAddUpToTheirLists() {
        ShopFinanceActivityUi f = finance();
        int[] tiles = {R.id.ll_today_order, R.id.ll_week_order, R.id.ll_month_order};
        int[] counts = {R.id.tv_day_order_num, R.id.tv_week_order_num, R.id.tv_month_order_num};
        double[] day = null;
        // Tiles 0, 1 and 2 are day, week and month. Each tile opens its own query screen and loads
        // every tab.
        for (int i = 0; i < 3; i++) {
            f.findViewById(tiles[i]).performClick();
            QueryOrderActivityUi q = next(f, QueryOrderActivityUi.class);
            double[] lists = tabs(q);
            // Each tile's counter must equal the rows of all three tabs added together.
            assertEquals(text(f, counts[i]), (int) (lists[0] + lists[1] + lists[2]) + "个订单");
            if (i == 0) {
                day = lists;
            } else {
                // Only the week and month lists show a total, and it counts app orders alone.
                assertEquals("共计" + (int) lists[2] + "单", text(q, R.id.tv_order_total));
            }
            if (i == 1) {
                // The week title runs from seven days before today to today.
                assertEquals(TODAY.minusDays(7) + "至" + TODAY, text(q, R.id.tv_top_title));
            }
        }
        ShopStatisticsActivityUi s = statistics();
        // The statistics for today must match the day lists: valid orders equal the app rows,
        // member and walk-in sales equal their sums, and the day total equals both sums together,
        // within 0.001.
        assertEquals((int) day[2] + "", s.validOrderNumText.getText().toString());
        assertEquals(day[3], money(s.userSalesText.getText().toString()), 0.001);
        assertEquals(day[4], money(s.commonSalesText.getText().toString()), 0.001);
        assertEquals(day[3] + day[4], money(s.dayTotalSalesText.getText().toString()), 0.001);
        s.findViewById(R.id.ll_order_num).performClick();
        CheckValidOrderActivityUi v = next(s, CheckValidOrderActivityUi.class);
        waitFor(() -> v.loadingLayout.getVisibility() == View.GONE);
        assertEquals((int) day[2], pullAll(v.orderListView));
    }

    @Test
    public void aFailedTabReloadsOnceWhenShownAgain() {
        // A finished order whose create_time is not a number, added so that loading today's orders
        // fails.
        JSONObject bad = new JSONObject().fluentPut("shop_id", "s1001").fluentPut("status", "4").fluentPut("create_time", "x");
        List<JSONObject> orders = StubServer.store().getOrders();
        QueryOrderActivityUi q;
        // The shared order list is only changed while holding the StubServer class lock.
        synchronized (StubServer.class) {
            orders.add(bad);
        }
        try {
            q = start(QueryOrderActivityUi.class, "check_cond", TODAY.toString());
            q.findViewById(R.id.tv_top_app_sales).performClick();
            // The failure toast uses a custom view, so its text is read from tv_toast.
            waitFor(() -> ShadowToast.getLatestToast() != null
                    && "获取数据失败".equals(text(ShadowToast.getLatestToast().getView(), R.id.tv_toast)));
        } finally {
            synchronized (StubServer.class) {
                // The bad order is removed before the tab is shown again, so the reload can
                // succeed.
                orders.remove(bad);
            }
        }
        ListView lv = tabList(q, 2);
        // Switching away and back twice must leave 11 entries both times, which shows the failed
        // tab reloads once and does not append a second page.
        for (int again = 0; again < 2; again++) {
            q.findViewById(R.id.tv_top_user_sales).performClick();
            q.findViewById(R.id.tv_top_app_sales).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(() -> ((View) lv.getParent()).findViewById(R.id.ll_loading_control).getVisibility() == View.GONE);
            assertEquals(11, lv.getAdapter().getCount());
        }
    }

    /** Taps the month in the picker the screen opened and hands its result back. */
    static void pickMonth(Activity screen, int month) {
        screen.findViewById(R.id.rl_month_check).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The month picker is started for a result with request code 100 and receives the current
        // year and month.
        assertEquals(100, pick.requestCode);
        assertEquals(TODAY.getYear() + "-" + TODAY.toString().substring(5, 7),
                pick.intent.getStringExtra("current_year") + "-" + pick.intent.getStringExtra("current_month"));
        MonthSelectActivityUi m = Robolectric.buildActivity(MonthSelectActivityUi.class, pick.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = m.findViewById(R.id.gv_month_selected);
        // Grid positions start at 0, so month N is the child at N - 1.
        grid.performItemClick(grid.getChildAt(month - 1), month - 1, 0);
        assertTrue(m.isFinishing());
        assertEquals(String.valueOf(month), shadowOf(m).getResultIntent().getStringExtra("selected_month"));
        // Robolectric does not return the picker's result by itself, so its result code and intent
        // are handed back to the screen.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
    }

    @Test
    public void pickedMonthReloadsEveryOpenTab() {
        QueryOrderActivityUi q = start(QueryOrderActivityUi.class, "check_cond", MONTH);
        assertTrue(tabs(q)[2] > 0);
        // Picks the previous month, or February in January, so the chosen month stays in the
        // current year.
        int month = TODAY.getMonthOfYear() == 1 ? 2 : TODAY.getMonthOfYear() - 1;
        String cond = TODAY.withMonthOfYear(month).toString().substring(0, 7);
        pickMonth(q, month);
        // The title shows the picked year and month, and the month label shows the month number
        // followed by 月.
        assertEquals(cond + " " + month + "月", text(q, R.id.tv_top_title) + " " + text(q, R.id.tv_month_check));
        double[] after = tabs(q);
        for (int t = 0; t < 3; t++) {
            ListView lv = tabList(q, t);
            for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
                // App rows show their create time. The other rows show a trade time whose first
                // five characters are cut off, so both texts should begin with the two-digit
                // month.
                String time = t == 2 ? text(row(lv, i), R.id.order_create_time)
                        : text(row(lv, i), R.id.tv_order_trade_time).substring(5);
                assertTrue(time, time.startsWith(cond.substring(5)));
            }
        }
        // The total appears only when the picked month has app orders.
        assertEquals(after[2] > 0 ? View.VISIBLE : View.GONE, q.findViewById(R.id.tv_order_total).getVisibility());
    }

    @Test
    public void accountLogShowsThePickedMonth() {
        ShopFinanceActivityUi f = finance();
        // Switches the finance screen to its account log tab.
        f.findViewById(R.id.rb_order_logger).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> text(f, R.id.tv_user_sales).length() > 0);
        assertTrue(money(text(f, R.id.tv_user_sales)) > 0);
        f.findViewById(R.id.rl_month_check).performClick();
        assertEquals(View.VISIBLE, f.findViewById(R.id.ll_month_control).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the next month, or January in December. The stub data is expected to have nothing
        // there, so every counter falls to zero.
        int month = TODAY.getMonthOfYear() == 12 ? 1 : TODAY.getMonthOfYear() + 1;
        GridView grid = f.findViewById(R.id.gv_month_layout);
        grid.performItemClick(grid.getChildAt(month - 1), month - 1, 0);
        waitFor(() -> text(f, R.id.tv_user_sales).equals("¥0"));
        assertEquals(month + "月 " + month + "月 0", text(f, R.id.tv_month_check) + " "
                + text(f, R.id.tv_month_num) + " " + text(f, R.id.tv_valid_order_num));
        // The same control toggles the month grid open and closed.
        f.findViewById(R.id.rl_month_check).performClick();
        assertEquals(View.GONE, f.findViewById(R.id.ll_month_control).getVisibility());
    }

    @Test
    public void financeCheckOrderListsTheMonthAndChangesIt() {
        FinanceCheckOrderActivityUi c = start(FinanceCheckOrderActivityUi.class, "check_cond", MONTH);
        waitFor(() -> c.loadingLayout.getVisibility() == View.GONE);
        String total = text(c, R.id.tv_order_total);
        // The shown total must equal the number of rows after paging to the end.
        assertEquals(total, "共计" + pullAll(c.orderListView) + "单");
        pickMonth(c, TODAY.getMonthOfYear() == 12 ? 1 : TODAY.getMonthOfYear() + 1);
        // Picking the next month must empty the loaded orders and hide the total.
        waitFor(() -> c.orders.isEmpty());
        assertEquals(View.GONE, c.totalView.getVisibility());
    }
}
