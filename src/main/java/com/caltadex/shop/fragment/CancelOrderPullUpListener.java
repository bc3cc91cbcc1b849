/*
 * On pull-up, requests the page held by CancelOrderFragment, which advances only after a non-empty
 * cancelled-order batch.
 */
package com.caltadex.shop.fragment;

import com.caltadex.shop.view.PullUpCallback;

class CancelOrderPullUpListener implements PullUpCallback {

	final CancelOrderFragment fragment;

	CancelOrderPullUpListener(CancelOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadOrders(fragment.page);
	}

}
