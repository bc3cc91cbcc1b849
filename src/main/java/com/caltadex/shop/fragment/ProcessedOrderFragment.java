/*
 * Lists orders of type 1 page by page, with pull-up loading through ProcessedOrderReloadListener
 * and replies handled by ProcessedOrderLoadCallback. As the adapter's GoodsCallback listener,
 * onGoodsLoaded records the row and posts a mark request handled by ProcessedOrderMarkCallback,
 * and onResult opens a courier dialog. A push receiver listens for the refresh action while the
 * fragment lives.
 */
package com.caltadex.shop.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.NewOrderAdapter;
import com.caltadex.shop.base.BaseFragment;
import com.caltadex.shop.callback.GoodsCallback;
import com.caltadex.shop.model.GoodsInfo;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.view.CourierInfoDialog;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Processing order fragment.
 */
public class ProcessedOrderFragment extends BaseFragment implements GoodsCallback {

	LinkedList<OrderList> orderList = new LinkedList<>();
	NewOrderAdapter orderAdapter;
	PullUpListView orderListView;
	/**
	 * Static, so the page count is shared by every instance and survives view recreation; it is
	 * reset to 1 only when the list is empty at view creation.
	 */
	static int currentPage = 1;
	LinearLayout loadingControl;

	View emptyView;

	void loadPage(int page) {
		RequestParams params = new RequestParams("https://api.shop.example/api/order/orderMessage");

		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		params.addBodyParameter("type", "1");
		params.addBodyParameter("page", String.valueOf(page));
		x.http().post(params, new ProcessedOrderLoadCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.fragment_processed_order, container, false);

		loadingControl = (LinearLayout) fragmentView.findViewById(R.id.ll_loading_control);
		emptyView = fragmentView.findViewById(R.id.empty_view);

		orderListView = (PullUpListView) fragmentView.findViewById(R.id.pull_lv_processed_order);
		orderListView.setMyPullUpListViewCallBack(new ProcessedOrderReloadListener(this));
		orderAdapter = new NewOrderAdapter(getActivity(), orderList, 1);
		orderAdapter.setListener(this);
		orderListView.setAdapter(orderAdapter);

		// Only an empty list triggers a first load; a recreated view keeps the existing rows and
		// page.
		if (orderList.size() == 0) {
			currentPage = 1;
			loadingControl.setVisibility(View.VISIBLE);
			loadPage(currentPage);
		}
		IntentFilter intentFilter = new IntentFilter("com.caltadex.app.oder.refresh");

		// Registered on every view creation and unregistered once in onDestroy; keep the two
		// paired.
		getActivity().registerReceiver(refreshReceiver, intentFilter);

		return fragmentView;
	}

	private void markOrder(String orderId) {

		RequestParams params = new RequestParams("https://api.shop.example/api/order/markOrder");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		params.addBodyParameter("order_id", orderId);
		x.http().post(params, new ProcessedOrderMarkCallback(this));
	}

	/**
	 * Holds -1 until onGoodsLoaded stores a row position.
	 */
	int selectedIndex = -1;

	BroadcastReceiver refreshReceiver = new ProcessedOrderPushReceiver(this);

	@Override
	public void onResult(String name, String phone, String num) {

		// The topic text wraps the order number num.
		String topic = "取" + num + "号订单途中";

		CourierInfoDialog dialog = new CourierInfoDialog(getContext(), name, phone, topic);
		dialog.show();

	}

	@Override
	public void onGoodsLoaded(String orderId, List<GoodsInfo> goodsList, int position) {
		// Stored before the request, so the position is already set when
		// ProcessedOrderMarkCallback runs.
		selectedIndex = position;
		markOrder(orderId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		getActivity().unregisterReceiver(refreshReceiver);
	}

}
