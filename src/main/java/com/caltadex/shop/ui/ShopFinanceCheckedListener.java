/*
 * Switches ShopFinanceActivityUi between its finance tabs when the radio selection changes,
 * showing the month selector only for the log tab.
 */
package com.caltadex.shop.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.caltadex.shop.R;

class ShopFinanceCheckedListener implements RadioGroup.OnCheckedChangeListener{
    final ShopFinanceActivityUi activity;

    ShopFinanceCheckedListener(ShopFinanceActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab 1 is the default. rb_order_recorder and any unknown id both land on it, but only
        // rb_order_recorder hides the month layout.
        int tabIndex = 1;
        switch (checkedId) {
            case R.id.rb_order_logger:
                activity.monthCheckLayout.setVisibility(View.VISIBLE);
                tabIndex = 2;
                break;
            case R.id.rb_order_recorder:
                activity.monthCheckLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        activity.switchTab(tabIndex);
    }
}
