/*
 * Finishes VipRepeatPayActivityUi when the bound view is clicked, closing the VIP renewal screen.
 */
package com.caltadex.shop.ui;

import android.view.View;

/**
 * 关闭页面事件
 */
class VipRepeatPayCloseListener implements View.OnClickListener {
    final VipRepeatPayActivityUi activity;

    VipRepeatPayCloseListener(VipRepeatPayActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
