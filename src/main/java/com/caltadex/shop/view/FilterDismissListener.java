/*
 * Closes the filter popup when its backdrop text view is tapped.
 */
package com.caltadex.shop.view;

import android.view.View;

class FilterDismissListener implements View.OnClickListener {
    final OrderFilterPopup popup;

    FilterDismissListener(OrderFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
