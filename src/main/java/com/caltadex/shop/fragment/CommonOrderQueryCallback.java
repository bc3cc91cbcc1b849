/*
 * Applies the HTTP reply for a cost-list query to CommonOrderQueryFragment's costs, page and
 * filterApplied. When the code is 0 and the data is a non-empty array, rows are appended and page
 * advances. Code 4200 forces logout, and other codes show the no-more-data footer.
 */
package com.caltadex.shop.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.NormalCostList;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.xutils.common.Callback;

class CommonOrderQueryCallback implements Callback.CommonCallback<String> {

	final CommonOrderQueryFragment fragment;

	CommonOrderQueryCallback(CommonOrderQueryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancelled(Callback.CancelledException exception) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

		// costs and page stay unchanged, so a later pull-up asks for the same page again.
		fragment.loadPending = true;

		fragment.loadingLayout.setVisibility(View.GONE);

		fragment.listView.showLoadFailed();

		fragment.showToast(fragment.getString(R.string.get_data_failed));

	}

	@Override
	public void onFinished() {
		// This runs after onSuccess or onError, so the empty check sees the final costs list.
		fragment.loadingLayout.setVisibility(View.GONE);

		if (fragment.costs.size() == 0) {

			fragment.listView.setEmptyView(fragment.emptyView);
		}

	}

	@Override
	public void onSuccess(String result) {

		DebugLog.logError(result);
		int code = JsonUtils.getCode(result);

		if (code == 0) {
			String data = JsonUtils.getData(result);

			List<NormalCostList> orderList = null;
			switch (JsonUtils.parseJsonType(data)) {
			case JSON_TYPE_ARRAY:
				orderList = JSON.parseArray(data, NormalCostList.class);
				break;

			case JSON_TYPE_OBJECT:
				break;

			case JSON_TYPE_ERROR:
				break;
			default:
				break;
			}

			// If the code is 0 but no rows come back, filterApplied stays set and the earlier rows
			// stay in place.
			if (orderList != null && orderList.size() > 0) {

				if (fragment.filterApplied) {
					fragment.costs.clear();
					fragment.filterApplied = false;
				}

				fragment.page++;
				fragment.costs.addAll(orderList);

				fragment.adapter.notifyDataSetChanged();
			}

		} else if (code == 4200) {
			fragment.shopApp.forceLogout();
			fragment.openActivityAndFinish(LoginActivityUi.class);
		} else {

			// A filtered query that gets a non-zero code clears the old rows first; the footer is
			// shown either way.
			if (fragment.filterApplied) {
				fragment.filterApplied = false;

				fragment.costs.clear();
				fragment.adapter.notifyDataSetChanged();
			}

			fragment.listView.showNoMoreData();

		}
	}

}
