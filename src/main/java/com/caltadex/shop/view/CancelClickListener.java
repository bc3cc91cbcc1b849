/*
 * Cancels the courier info dialog when its back button is tapped, so a cancel listener set on that
 * dialog also runs before it is dismissed.
 */
package com.caltadex.shop.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CourierInfoDialog dialog;

    CancelClickListener(CourierInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
