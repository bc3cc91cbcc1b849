/*
 * Finishes the PayMoneyActivityUi it was built with when the bound view is clicked, closing the
 * payment screen.
 */
package com.caltadex.shop.ui;

import android.view.View;

/**
 * 关闭页面事件
 */
class PayMoneyCloseListener implements View.OnClickListener {
    final PayMoneyActivityUi activity;

    PayMoneyCloseListener(PayMoneyActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
