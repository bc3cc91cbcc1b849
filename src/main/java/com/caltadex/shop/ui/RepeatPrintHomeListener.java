/*
 * Returns from the reprint screen to ShopMainActivity when the bound view is clicked, through the
 * activity's openActivityAndFinish helper.
 */
package com.caltadex.shop.ui;

import android.view.View;

import com.caltadex.shop.ShopMainActivity;

/**
 * 返回到主界面事件
 */
class RepeatPrintHomeListener implements View.OnClickListener {
    final RepeatPrintActivity activity;

    RepeatPrintHomeListener(RepeatPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivityAndFinish(ShopMainActivity.class);
    }
}
