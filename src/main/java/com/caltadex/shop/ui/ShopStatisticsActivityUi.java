/*
 * Shop statistics screen built around a collapsible calendar. It shows the selected day's order
 * counts and sales, fetched from the countOrder endpoint, and lets the user open the member sales,
 * normal sales or valid order screens for that day. checkDate holds the day being viewed and is
 * passed to each detail screen as check_date. The calendar is created before any listener is
 * attached, and the first count request for today is sent once views and listeners are set up. The
 * reply and date selections are handled by callback classes that receive this activity.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.WeekAdapter;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.calendarview.CollapseCalendarView;
import com.caltadex.shop.calendarview.manager.CalendarManager;
import com.caltadex.shop.model.CountOrder;
import com.caltadex.shop.util.DateUtils;

import org.joda.time.LocalDate;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopStatisticsActivityUi extends BaseActivity implements View.OnClickListener {
    CalendarManager calendarManager;
    /**
     * Not assigned in this class; while it is null, collapsing the calendar reloads nothing.
     */
    LocalDate previousDate;
    CountOrder countOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_statistics);
        // Starts as today, formatted with DateUtils.dateFormat, so the detail screens receive a
        // date before the user picks one.
        checkDate = DateUtils.formatNow(DateUtils.dateFormat);
        initViews();
        initData();
    }

    private ImageView backButton;
    TextView dateText;
    private TextView leftMonthText;
    private ImageView calendarArrow;
    TextView validOrderNumText;
    TextView dayProfitText;
    TextView userSalesText;
    TextView commonSalesText;
    TextView dayTotalSalesText;
    TextView couponText;
    TextView discountText;
    TextView couponCashText;
    TextView pointsText;

    private CollapseCalendarView calendarView;
    /**
     * False while the calendar shows a single week, which is the state it is created in; flipped
     * on each arrow click.
     */
    private boolean expanded = false;
    String checkDate = "";

    /**
     * Every detail screen receives the day under the check_date key, which VipCostActivityUi reads
     * back in onCreate.
     */
    private void startDetailActivity(Class targetActivity) {
        Bundle args = new Bundle();
        args.putString("check_date", checkDate);
        openActivityWithBundle(targetActivity, args);
    }

    private LinearLayout userSalesLayout;
    private LinearLayout commonSalesLayout;
    private LinearLayout orderNumLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.iv_calendar_arrow:
                // The manager switches between week and month view and the view redraws. The
                // branch below still reads expanded as it was before this click.
                calendarManager.toggleState();
                calendarView.refresh();
                // Opening the calendar: this swaps the arrow image and shows the month label.
                if (!expanded) {
                    calendarArrow.setImageResource(R.drawable.arrow_top_down);
                    leftMonthText.setVisibility(View.VISIBLE);
                } else {
                    calendarArrow.setImageResource(R.drawable.arrow_top_up);
                    leftMonthText.setVisibility(View.GONE);
                    // On collapse, counts reload only if the selected day falls in a different
                    // week-of-year than previousDate. Moving from week 10 to a day in week 12
                    // reloads; picking another day in week 10 does not.
                    if (previousDate != null) {
                        if (calendarManager.getSelectedDay().getWeekOfWeekyear() != previousDate.getWeekOfWeekyear()){
                            checkDate = calendarManager.getSelectedDay().toString();
                            // The shown date is the ISO day string with the text from
                            // getWeekDay(null) appended directly after it.
                            String dateString = checkDate + calendarManager.getWeekDay(null);
                            dateText.setText(dateString);
                            loadOrderCount(checkDate);
                        }
                    }
                }
                expanded = !expanded;
                break;
            case R.id.ll_user_sales:
                startDetailActivity(VipCostActivityUi.class);
                break;
            case R.id.ll_common_sales:
                startDetailActivity(NormalCostActivityUi.class);
                break;
            case R.id.ll_order_num:
                startDetailActivity(CheckValidOrderActivityUi.class);
                break;
            default:
        }
    }

    /**
     * Shows the loading dialog, then posts the shop id, token, date and type 1 to countOrder;
     * ShopStatisticsCallback handles the reply.
     */
    void loadOrderCount(String checkDate) {
        showLoading("正在查询...");
        RequestParams params = new RequestParams("https://api.vendor.example/api/order/countOrder");
        params.addBodyParameter("shop_id", shopApp.getUuid());
        params.addBodyParameter("token", shopApp.getToken());
        params.addBodyParameter("date", checkDate);
        params.addBodyParameter("type", "1");
        x.http().post(params, new ShopStatisticsCallback(this));
    }

    private void initCalendar() {
        GridView weekGrid = (GridView) findViewById(R.id.gv_week);
        WeekAdapter adapter = new WeekAdapter(this);
        weekGrid.setAdapter(adapter);
        //初始化日历
        calendarView = (CollapseCalendarView) findViewById(R.id.calendar);
        // Starts in week view on today, with a range of five years on either side of today.
        calendarManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK,
                LocalDate.now().minusYears(5), LocalDate.now().plusYears(5));
        calendarView.init(calendarManager);
        calendarView.setDateSelectListener(new ShopStatisticsDateListener(this));
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tv_top_title);
        titleText.setText(getResources().getText(R.string.shop_statistics));
        backButton = (ImageView) findViewById(R.id.iv_top_back);
        dateText = (TextView) findViewById(R.id.tv_date);
        leftMonthText = (TextView) findViewById(R.id.tv_left_month);
        calendarArrow = (ImageView) findViewById(R.id.iv_calendar_arrow);
        couponText = (TextView) findViewById(R.id.tv_coupon);
        discountText = (TextView) findViewById(R.id.tv_discount);
        couponCashText = (TextView) findViewById(R.id.tv_coupon_cash);
        pointsText = (TextView) findViewById(R.id.tv_jifen);
        userSalesText = (TextView) findViewById(R.id.tv_user_sales);
        commonSalesText = (TextView) findViewById(R.id.tv_common_sales);
        validOrderNumText = (TextView) findViewById(R.id.tv_valid_order_num);
        dayProfitText = (TextView) findViewById(R.id.tv_day_profit);
        dayTotalSalesText = (TextView) findViewById(R.id.tv_day_total_sales);

        userSalesLayout = (LinearLayout) findViewById(R.id.ll_user_sales);
        commonSalesLayout = (LinearLayout) findViewById(R.id.ll_common_sales);
        orderNumLayout = (LinearLayout) findViewById(R.id.ll_order_num);
    }

    /**
     * initCalendar must run first, because the code below reads calendarManager, which it creates.
     */
    private void initData() {
        initCalendar();
        backButton.setOnClickListener(this);
        calendarArrow.setOnClickListener(this);
        userSalesLayout.setOnClickListener(this);
        commonSalesLayout.setOnClickListener(this);
        orderNumLayout.setOnClickListener(this);
        String month = DateUtils.getCurrentMonth() + "月";
        leftMonthText.setText(month);

        String dateStr = calendarManager.getSelectedDay().toString()
                + calendarManager.getWeekDay(null);
        dateText.setText(dateStr);
        // The first request uses the calendar's ISO day string, not the checkDate set in onCreate.
        loadOrderCount(calendarManager.getSelectedDay().toString());
    }
}
