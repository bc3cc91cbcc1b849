/*
 * Finishes the ShopAboutActivityUi it was built with whenever the bound view is clicked, closing
 * the about screen.
 */
package com.caltadex.shop.ui;

import android.view.View;

class ShopAboutCloseListener implements View.OnClickListener {
    final ShopAboutActivityUi activity;

    ShopAboutCloseListener(ShopAboutActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
