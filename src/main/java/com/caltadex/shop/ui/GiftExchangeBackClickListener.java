/*
 * Closes the gift exchange screen when its back control is clicked, by finishing the activity it
 * was built with.
 */
package com.caltadex.shop.ui;

import android.view.View;

class GiftExchangeBackClickListener implements View.OnClickListener {

    final GiftExchangActivityUi activity;

    GiftExchangeBackClickListener(GiftExchangActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
