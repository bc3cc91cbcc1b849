/*
 * Finishes SuggestionActivityUi when the bound view is clicked, closing the feedback screen
 * without submitting.
 */
package com.caltadex.shop.ui;

import android.view.View;

/**
 * 关闭页面事件
 */
class SuggestionCloseListener implements View.OnClickListener {
    final SuggestionActivityUi activity;

    SuggestionCloseListener(SuggestionActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
