/*
 * Handles a tap on the courier dialog's call icon by closing that dialog and then opening the dial
 * confirmation dialog.
 */
package com.caltadex.shop.view;

import android.view.View;

class CallClickListener implements View.OnClickListener {
    final CourierInfoDialog dialog;

    CallClickListener(CourierInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialog.showDialDialog();
    }
}
