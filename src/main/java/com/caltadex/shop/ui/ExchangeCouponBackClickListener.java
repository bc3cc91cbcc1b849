/*
 * Closes the coupon exchange screen when its back control is clicked, by finishing the activity it
 * was built with.
 */
package com.caltadex.shop.ui;

import android.view.View;

class ExchangeCouponBackClickListener implements View.OnClickListener {

    final ExchangeCouponActivity activity;

    ExchangeCouponBackClickListener(ExchangeCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
