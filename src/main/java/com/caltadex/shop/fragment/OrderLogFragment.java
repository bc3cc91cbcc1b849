/*
 * Shows monthly account summary figures: a month grid for the current year, a label for the chosen
 * month, and text fields for the totals. Building the view selects the current month, formats it
 * as year-month and posts it to the monthCount endpoint. OrderLogSummaryCallback handles the
 * response with the fragment itself, and clicks on a month go through OrderLogMonthClickListener.
 * The host must be a ShopFinanceActivityUi, and setMonthControlVisible lets other code show or
 * hide the month picker.
 */
package com.caltadex.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.MonthAdapter;
import com.caltadex.shop.base.BaseFragment;
import com.caltadex.shop.ui.ShopFinanceActivityUi;
import com.caltadex.shop.util.DateUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 账户记录列表
 */
public class OrderLogFragment extends BaseFragment{
    TextView jifenText;
    MonthAdapter monthAdapter;
    private GridView monthGrid;
    private LinearLayout monthControl;

    TextView monthNumText;

    ShopFinanceActivityUi activity;

    private void initMonthGrid() {
        monthAdapter = new MonthAdapter(getActivity(), DateUtils.getCurrentMonth());
        monthGrid.setAdapter(monthAdapter);
        monthGrid.setOnItemClickListener(new OrderLogMonthClickListener(this));
        // currentMonth holds the bare number as text, so month 3 becomes "3" and the label reads
        // "3月".
        currentMonth = String.valueOf(DateUtils.getCurrentMonth());
        String month = currentMonth + "月";
        monthNumText.setText(month);
        // formatMonth pads a single digit, so "3" becomes the year plus "-03" and "11" becomes the
        // year plus "-11".
        String startDate = formatMonth(currentMonth);
        queryMonth(startDate);
    }

    private void initViews(View view) {
        TextView yearText = (TextView) view.findViewById(R.id.tv_year);
        yearText.setText(DateUtils.getCurrentYear() + "年");
        monthGrid = (GridView) view.findViewById(R.id.gv_month_layout);
        monthControl = (LinearLayout) view.findViewById(R.id.ll_month_control);
        userSalesText = (TextView) view.findViewById(R.id.tv_user_sales);
        commonSalesText = (TextView) view.findViewById(R.id.tv_common_sales);
        validOrderNumText = (TextView) view.findViewById(R.id.tv_valid_order_num);
        dayProfitText = (TextView) view.findViewById(R.id.tv_day_profit);
        dayTotalSalesText = (TextView) view.findViewById(R.id.tv_day_total_sales);
        couponText = (TextView) view.findViewById(R.id.tv_coupon);
        discountText = (TextView) view.findViewById(R.id.tv_discount);
        couponCashText = (TextView) view.findViewById(R.id.tv_coupon_cash);
        jifenText = (TextView) view.findViewById(R.id.tv_jifen);
        ImageView userSalesImage = (ImageView) view.findViewById(R.id.iv_user_sales);
        ImageView commonImage = (ImageView) view.findViewById(R.id.iv_common_sales);
        ImageView orderImage = (ImageView) view.findViewById(R.id.iv_order_num);
        userSalesImage.setVisibility(View.GONE);
        commonImage.setVisibility(View.GONE);
        orderImage.setVisibility(View.GONE);

        monthNumText = (TextView) view.findViewById(R.id.tv_month_num);
    }

    TextView commonSalesText;
    TextView dayTotalSalesText;
    TextView discountText;
    TextView couponCashText;
    TextView couponText;
    TextView validOrderNumText;
    TextView dayProfitText;
    TextView userSalesText;

    String currentMonth = "";

    void queryMonth(String month) {
        // Every query shows a progress message before the request is posted.
        showLoading("正在查询...");
        RequestParams params = new RequestParams("https://api.orderhub.example/api/order/monthCount");
        params.addBodyParameter("shop_id", shopApp.getUuid());
        params.addBodyParameter("token", shopApp.getToken());
        params.addBodyParameter("month", month);
        x.http().post(params, new OrderLogSummaryCallback(this));
    }

    String formatMonth(String month) {
        // Only a month of one character gets a leading zero; longer strings are appended
        // unchanged.
        if (!TextUtils.isEmpty(month)) {
            if (month.length() == 1) {
                return DateUtils.getCurrentYear() + "-0" + month;
            } else {
                return DateUtils.getCurrentYear() + "-" + month;
            }
        } else {
            // For a null month, string concatenation appends "null", which gives the year plus
            // "-null".
            return DateUtils.getCurrentYear() + "-" + month;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_log, container, false);
        initViews(view);
        initMonthGrid();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException when the host is any other activity type.
        activity = (ShopFinanceActivityUi) context;
    }


    /**
     * This only switches the picker between VISIBLE and GONE; the chosen month and the loaded
     * figures stay as they are.
     */
    public void setMonthControlVisible(boolean visible) {
        if (visible) {
            monthControl.setVisibility(View.VISIBLE);
        } else {
            monthControl.setVisibility(View.GONE);
        }

    }

}
