/*
 * Leaves the feedback success screen for ShopMainActivity when the bound view is clicked, through
 * openActivityAndFinish on SuggestionSuccessActivity.
 */
package com.caltadex.shop.ui;

import android.view.View;

import com.caltadex.shop.ShopMainActivity;

/**
 * 返回主界面事件
 */
class SuggestionSuccessHomeListener implements View.OnClickListener {
    final SuggestionSuccessActivity activity;

    SuggestionSuccessHomeListener(SuggestionSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityAndFinish(ShopMainActivity.class);
    }
}
