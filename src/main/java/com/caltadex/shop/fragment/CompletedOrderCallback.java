/*
 * Applies the HTTP reply for the completed-order list to CompletedOrderFragment. While
 * filterApplied is set, an error, code 0 and any non-zero code other than 4200 all dismiss the
 * loading dialog and reset the flag. Code 0 and those non-zero codes also clear the earlier rows,
 * while an error keeps them. A non-empty array is appended and advances page, and code 4200 forces
 * logout.
 */
package com.caltadex.shop.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.xutils.common.Callback;

class CompletedOrderCallback implements Callback.CommonCallback<String> {

	final CompletedOrderFragment fragment;

	CompletedOrderCallback(CompletedOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancelled(Callback.CancelledException exception) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {

		if (fragment.filterApplied) {
			fragment.dismissLoading();
			fragment.filterApplied = false;
		}

		fragment.loadingLayout.setVisibility(View.GONE);

		// The empty view is attached only when nothing has loaded. page is unchanged, so a retry
		// asks for the same page.
		if (fragment.orders.size() == 0) {
			fragment.listView.setEmptyView(fragment.emptyView);
		}
		fragment.listView.showLoadFailed();
		fragment.showToast(fragment.getString(R.string.get_data_failed));

	}

	@Override
	public void onFinished() {
		fragment.loadingLayout.setVisibility(View.GONE);

		if (fragment.orders.size() == 0) {

			fragment.listView.setEmptyView(fragment.emptyView);
		}

	}

	@Override
	public void onSuccess(String result) {

		DebugLog.logError(result);
		int code = JsonUtils.getCode(result);

		if (code == 0) {
			String data = JsonUtils.getData(result);

			List<OrderList> completedOrders = null;
			switch (JsonUtils.parseJsonType(data)) {
			case JSON_TYPE_ARRAY:
				completedOrders = JSON.parseArray(data, OrderList.class);
				break;

			case JSON_TYPE_OBJECT:
				break;

			case JSON_TYPE_ERROR:
				break;
			default:
				break;
			}

			// Filtered results replace the earlier rows even when the array is empty or
			// unparsable.
			if (fragment.filterApplied) {
				fragment.dismissLoading();
				fragment.orders.clear();
				fragment.filterApplied = false;
			}

			if (completedOrders != null && completedOrders.size() > 0) {
				fragment.orders.addAll(completedOrders);
				fragment.page++;

				fragment.adapter.notifyDataSetChanged();
			}

		} else if (code == 4200) {
			fragment.shopApp.forceLogout();
			fragment.openActivityAndFinish(LoginActivityUi.class);
		} else {

			// With a filter, the old rows are cleared without showing the no-more-data footer;
			// without a filter, only the footer is shown.
			if (fragment.filterApplied) {
				fragment.dismissLoading();
				fragment.filterApplied = false;
				fragment.orders.clear();
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.listView.showNoMoreData();
			}

		}
	}
}
