/*
 * On pull-up, requests the fragment's current page for its current date filter, which is an empty
 * string after a refresh broadcast.
 */
package com.caltadex.shop.fragment;

import com.caltadex.shop.view.PullUpCallback;

class CompletedOrderPullUpListener implements PullUpCallback {

	final CompletedOrderFragment fragment;

	CompletedOrderPullUpListener(CompletedOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadOrders(fragment.page, fragment.date);
	}

}
