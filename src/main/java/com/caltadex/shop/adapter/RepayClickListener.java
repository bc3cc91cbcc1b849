/*
 * Forwards a click on a row's pay button to the adapter's callback with the row position fixed at
 * construction, and does nothing while no callback is set.
 */
package com.caltadex.shop.adapter;

import android.view.View;

class RepayClickListener implements View.OnClickListener {
    private final UnpaidListAdapter adapter;
    final int position;

    RepayClickListener(UnpaidListAdapter unpaidListAdapter, int position) {
        this.adapter = unpaidListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onIndexChanged(position);
        }
    }
}
