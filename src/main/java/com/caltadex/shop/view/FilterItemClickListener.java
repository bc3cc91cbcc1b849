/*
 * Handles a tap on a filter row: closes the popup, then reports the row index to its selection
 * listener.
 */
package com.caltadex.shop.view;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final OrderFilterPopup popup;

    FilterItemClickListener(OrderFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the popup's label array: 0 for the first label, 1 for the second, 2 for
        // the third. The listener must have been set, or the call throws.
        popup.dismiss();
        popup.callback.onSelected(position);
    }
}
