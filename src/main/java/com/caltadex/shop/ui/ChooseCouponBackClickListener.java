/*
 * Closes the coupon choice screen when its back control is clicked, by finishing the activity it
 * was built with.
 */
package com.caltadex.shop.ui;

import android.view.View;

class ChooseCouponBackClickListener implements View.OnClickListener {

    final ChooseCouponActivityUi activity;

    ChooseCouponBackClickListener(ChooseCouponActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
