/*
 * Opens MonthSelectActivityUi for a result under request code 100, passing the activity's year and
 * month as current_year and current_month, with a fade transition.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.view.View;

import com.caltadex.shop.R;

/**
 * Flips the month arrow and arrowUp, then opens the month picker with the current year and month.
 */
class FinanceCheckOrderMonthClickListener implements View.OnClickListener {

    final FinanceCheckOrderActivityUi activity;

    FinanceCheckOrderMonthClickListener(FinanceCheckOrderActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The image follows the value before the flip: arrowUp true shows the down arrow, and
        // false shows the up arrow.
        if (activity.arrowUp) {
            activity.monthArrow.setImageResource(R.drawable.arrow_down_white);
        } else {
            activity.monthArrow.setImageResource(R.drawable.arrow_up_white);
        }
        activity.arrowUp = !activity.arrowUp;
        Bundle bundle = new Bundle();
        bundle.putString("current_year", activity.year);
        bundle.putString("current_month", activity.month);
        activity.openActivityWithBundleForResult(MonthSelectActivityUi.class, bundle, 100);
        // This is called right after starting the activity, so the fade replaces the default
        // transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
