/*
 * Applies the HTTP reply for an order query to AppOrderQueryFragment's fields. When the code is 0
 * and the data is an object, it yields an order count and an embedded order list, the rows are
 * appended and page advances. Code 4200 forces logout and opens login. Other codes either clear a
 * filtered list or show the no-more-data footer.
 */
package com.caltadex.shop.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.SimpleOrder;
import com.caltadex.shop.model.SimpleOrderList;
import com.caltadex.shop.ui.LoginActivityUi;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.xutils.common.Callback;

class AppOrderQueryCallback implements Callback.CommonCallback<String> {

	final AppOrderQueryFragment fragment;

	AppOrderQueryCallback(AppOrderQueryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancelled(Callback.CancelledException exception) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		fragment.loadPending = true;
		fragment.loadingLayout.setVisibility(View.GONE);
		// orders and page stay as they were, so the next pull-up asks for the same page again.
		fragment.listView.showLoadFailed();
		fragment.showToast(fragment.getString(R.string.get_data_failed));

	}

	@Override
	public void onFinished() {

		// xUtils calls this after onSuccess or onError, so the check sees the list after any
		// change those made.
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

			List<SimpleOrderList> orderList = null;

			// Only object data is used; anything else leaves the rows, page and filterApplied
			// untouched.
			if (JsonUtils.parseJsonType(data) == JsonUtils.JSON_TYPE.JSON_TYPE_OBJECT) {
				SimpleOrder simpleOrder = JSON.parseObject(data, SimpleOrder.class);
				// The total shows only for a non-empty condition shorter than 8 characters, such
				// as a 7-character one; at 8 or more characters totalText keeps its previous
				// state.
				if (!TextUtils.isEmpty(fragment.condition) && fragment.condition.length() < 8) {

					fragment.totalText.setVisibility(View.VISIBLE);
					String totalInfo = "共计" + simpleOrder.getOrdernum() + "单";
					fragment.totalText.setText(totalInfo);
				}
				try {
					// The order list arrives as a string. Only an array is parsed, and an
					// exception leaves orderList null, so nothing is appended.
					switch (JsonUtils.parseJsonType(simpleOrder.getOrderList())) {
					case JSON_TYPE_ARRAY:
						JSONArray orderListArray = new JSONArray(simpleOrder.getOrderList());
						orderList = JSON.parseArray(orderListArray.toString(), SimpleOrderList.class);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					DebugLog.logError("get order list failed!!!");
				}

				// A filtered reply replaces the earlier rows even when this batch is empty.
				if (fragment.filterApplied) {
					fragment.orders.clear();
					fragment.filterApplied = false;
				}

				if (orderList != null && orderList.size() > 0) {
					fragment.orders.addAll(orderList);

					fragment.orderAdapter.notifyDataSetChanged();
					fragment.page++;
				}

			}

		} else if (code == 4200) {
			fragment.shopApp.forceLogout();
			fragment.openActivityAndFinish(LoginActivityUi.class);
		} else {

			// clear stuffs if filter applied

			if (fragment.filterApplied) {
				fragment.filterApplied = false;

				fragment.orders.clear();
				fragment.totalText.setVisibility(View.GONE);
				fragment.orderAdapter.notifyDataSetChanged();
			} else {
				fragment.listView.showNoMoreData();
			}

			DebugLog.logError("selected condition: mSelectedCond = " + fragment.condition + "...page = " + fragment.page);
		}

	}

}
