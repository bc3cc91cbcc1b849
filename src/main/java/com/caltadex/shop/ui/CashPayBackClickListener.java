/*
 * Closes the cash pay screen when its back control is clicked, by finishing the activity it was
 * built with.
 */
package com.caltadex.shop.ui;

import android.view.View;

class CashPayBackClickListener implements View.OnClickListener {

    final CashPayActivity activity;

    CashPayBackClickListener(CashPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
