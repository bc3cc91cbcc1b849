/*
 * Closes the finance order check screen when its back control is clicked, by finishing the
 * activity it was built with.
 */
package com.caltadex.shop.ui;

import android.view.View;

class FinanceCheckOrderBackClickListener implements View.OnClickListener {

    final FinanceCheckOrderActivityUi activity;

    FinanceCheckOrderBackClickListener(FinanceCheckOrderActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
