package com.caltadex.shop.ui;

import android.view.View;

import com.caltadex.shop.R;

class ShopFinanceToggleListener implements View.OnClickListener{
    final ShopFinanceActivityUi activity;

    ShopFinanceToggleListener(ShopFinanceActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The arrow is picked before expanded flips. Expanding shows the down arrow and collapsing
        // shows the up arrow.
        if (!activity.expanded) {
            activity.arrowImage.setImageResource(R.drawable.arrow_down_white);
        } else {
            activity.arrowImage.setImageResource(R.drawable.arrow_up_white);
        }
        activity.expanded = !activity.expanded;
        activity.orderLogFragment.setMonthControlVisible(activity.expanded);
    }
}
