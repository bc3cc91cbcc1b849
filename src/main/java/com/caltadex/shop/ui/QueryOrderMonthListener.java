/*
 * Opens the month picker from the order query screen, passing the current year and month and
 * asking for a result.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.view.View;

import com.caltadex.shop.R;

/**
 * 月份选择界面事件
 */
class QueryOrderMonthListener implements View.OnClickListener{
    final QueryOrderActivityUi activity;

    QueryOrderMonthListener(QueryOrderActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An up arrow is reset to down before the picker opens, so the arrow shows down while the
        // picker is open.
        if (activity.arrowUp) {
            activity.monthArrowView.setImageResource(R.drawable.arrow_down_white);
            activity.arrowUp = false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("current_year", activity.year);
        bundle.putString("current_month", activity.month);
        // Request code 100 is the code the picker's result will come back with.
        activity.openActivityWithBundleForResult(MonthSelectActivityUi.class, bundle, 100);

        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
