/*
 * Requests the next page of VIP costs on pull-up, using the activity's checkDate and the page
 * value that VipCostListCallback advances.
 */
package com.caltadex.shop.ui;

import com.caltadex.shop.view.PullUpCallback;

class VipCostLoadMoreListener implements PullUpCallback{

    final VipCostActivityUi activity;

    VipCostLoadMoreListener(VipCostActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadCosts(activity.checkDate, activity.page);
    }
}
