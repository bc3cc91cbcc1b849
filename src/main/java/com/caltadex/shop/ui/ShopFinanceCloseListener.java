/*
 * Finishes ShopFinanceActivityUi when the bound view is clicked, closing the finance screen.
 */
package com.caltadex.shop.ui;

import android.view.View;

class ShopFinanceCloseListener implements View.OnClickListener{
    final ShopFinanceActivityUi activity;

    ShopFinanceCloseListener(ShopFinanceActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
