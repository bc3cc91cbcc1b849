/*
 * Loads the next page when the finance order list is pulled up, passing the activity's
 * checkCondition and its page counter, which FinanceCheckOrderLoadCallback advances after each
 * non-empty page.
 */
package com.caltadex.shop.ui;

import com.caltadex.shop.view.PullUpCallback;

class FinanceCheckOrderRefreshListener implements PullUpCallback {

    final FinanceCheckOrderActivityUi activity;

    FinanceCheckOrderRefreshListener(FinanceCheckOrderActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadOrders(activity.checkCondition, activity.page);
    }
}
