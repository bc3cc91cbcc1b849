/*
 * Click listener set on the main screen's title; its onClick body is empty, so tapping the title
 * has no effect.
 */
package com.caltadex.shop;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

    final ShopMainActivity activity;

    TitleClickListener(ShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
