/*
 * Applies the HTTP reply for the cancelled-order list to CancelOrderFragment. When the code is 0,
 * parsed rows are appended and page advances. Code 4200 forces logout and opens login, and other
 * codes show the no-more-data footer.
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

class CancelOrderCallback implements Callback.CommonCallback<String> {

	final CancelOrderFragment fragment;

	CancelOrderCallback(CancelOrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancelled(Callback.CancelledException exception) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		fragment.loadingLayout.setVisibility(View.GONE);

		// The empty view is attached only if nothing has loaded yet. page is untouched, so the
		// next pull-up retries the same page.
		if (fragment.orders.size() == 0) {
			fragment.listView.setEmptyView(fragment.emptyView);
		}
		fragment.listView.showLoadFailed();
		fragment.showToast(fragment.getString(R.string.get_data_failed));
	}

	@Override
	public void onFinished() {

		fragment.loadingLayout.setVisibility(View.GONE);

		// This runs after onSuccess or onError, so the check sees the list after any rows were
		// appended.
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

			List<OrderList> cancelledOrders = null;
			// Only array data yields rows; object or unparsable data appends nothing and page
			// stays where it was.
			switch (JsonUtils.parseJsonType(data)) {
			case JSON_TYPE_ARRAY:
				cancelledOrders = JSON.parseArray(data, OrderList.class);
				break;

			case JSON_TYPE_OBJECT:
				break;

			case JSON_TYPE_ERROR:
				break;
			default:
				break;
			}

			if (cancelledOrders != null && cancelledOrders.size() > 0) {
				fragment.page++;

				fragment.orders.addAll(cancelledOrders);
				fragment.adapter.notifyDataSetChanged();
			}

		} else if (code == 4200) {
			fragment.shopApp.forceLogout();
			fragment.openActivityAndFinish(LoginActivityUi.class);
		} else {
			fragment.listView.showNoMoreData();
		}
	}
}
