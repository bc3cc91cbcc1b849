/*
 * Closes the configuration screen when its back control is clicked, by finishing the activity it
 * was built with.
 */
package com.caltadex.shop.ui;

import android.view.View;

class ConfigBackClickListener implements View.OnClickListener {

    final ConfigActivityUi activity;

    ConfigBackClickListener(ConfigActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
