/*
 * On pull-up it loads cost records for checkDate at the current page number, which
 * NormalCostListCallback advances after each non-empty page.
 */
package com.caltadex.shop.ui;

import com.caltadex.shop.view.PullUpCallback;

/**
 *@function 更新数据回调
 */
class NormalCostRefreshListener implements PullUpCallback {

	final NormalCostActivityUi ui;

	NormalCostRefreshListener(NormalCostActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onLoadMore() {
		ui.loadCostList(ui.checkDate, ui.page);
	}
}
