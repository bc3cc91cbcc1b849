/*
 * On pull-up, loads the fragment's current condition and page; the query callback advances page
 * after each non-empty batch.
 */
package com.caltadex.shop.fragment;

import com.caltadex.shop.view.PullUpCallback;

class AppOrderQueryPullUpListener implements PullUpCallback {

	final AppOrderQueryFragment fragment;

	AppOrderQueryPullUpListener(AppOrderQueryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadOrders(fragment.condition, fragment.page);
	}

}
