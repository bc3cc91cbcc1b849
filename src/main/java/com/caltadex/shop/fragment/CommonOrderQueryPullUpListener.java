/*
 * On pull-up, reloads with the fragment's current condition and page; CommonOrderQueryCallback
 * advances page only after a non-empty batch.
 */
package com.caltadex.shop.fragment;

import com.caltadex.shop.view.PullUpCallback;

class CommonOrderQueryPullUpListener implements PullUpCallback {

	final CommonOrderQueryFragment fragment;

	CommonOrderQueryPullUpListener(CommonOrderQueryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadOrders(fragment.condition, fragment.page);
	}

}
