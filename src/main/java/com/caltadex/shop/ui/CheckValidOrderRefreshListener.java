/*
 * Loads the next page when the valid-order list is pulled up, passing the activity's checkDate and
 * its page counter, which CheckValidOrderLoadCallback advances after each non-empty page.
 */
package com.caltadex.shop.ui;

import com.caltadex.shop.view.PullUpCallback;

class CheckValidOrderRefreshListener implements PullUpCallback {

    final CheckValidOrderActivityUi activity;

    CheckValidOrderRefreshListener(CheckValidOrderActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadOrders(activity.checkDate, activity.page);
    }
}
