/*
 * Finishes VipCostActivityUi when the bound view is clicked, closing the VIP cost list.
 */
package com.caltadex.shop.ui;

import android.view.View;

class VipCostCloseListener implements View.OnClickListener{
    final VipCostActivityUi activity;

    VipCostCloseListener(VipCostActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
