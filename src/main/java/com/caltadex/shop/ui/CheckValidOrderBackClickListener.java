/*
 * Closes the valid-order screen when its back control is clicked, by finishing the activity it was
 * built with.
 */
package com.caltadex.shop.ui;

import android.view.View;

class CheckValidOrderBackClickListener implements View.OnClickListener {

    final CheckValidOrderActivityUi activity;

    CheckValidOrderBackClickListener(CheckValidOrderActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
