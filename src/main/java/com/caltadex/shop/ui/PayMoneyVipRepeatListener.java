/*
 * Opens VipRepeatPayActivityUi through the payment activity's openActivity helper when the bound
 * view is clicked.
 */
package com.caltadex.shop.ui;

import android.view.View;

/**
 * 打开vip续费界面事件
 */
class PayMoneyVipRepeatListener implements View.OnClickListener {
    final PayMoneyActivityUi activity;

    PayMoneyVipRepeatListener(PayMoneyActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(VipRepeatPayActivityUi.class);
    }
}
