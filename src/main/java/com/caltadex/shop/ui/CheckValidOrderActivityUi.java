/*
 * Lists the orders for the single date passed in as "check_date". onCreate reads that date and
 * builds a pull-up list whose adapter wraps the orders LinkedList. onStart shows the loading panel
 * and fetches from scanOrder only while that list is empty. CheckValidOrderLoadCallback gets the
 * replies, and CheckValidOrderRefreshListener handles pull-up. Both receive this activity, so they
 * can reach orders, page, adapter and loadingLayout.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.OrderCompletedAdapter;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *查询有效订单界面
 */
public class CheckValidOrderActivityUi extends BaseActivity {
	PullUpListView orderListView;
	OrderCompletedAdapter adapter;
	/**
	 * The adapter is built over this exact list object, so rows must be changed in place;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	LinkedList<OrderList> orders = new LinkedList<OrderList>();
	String checkDate = "";
	LinearLayout loadingLayout;
	/**
	 * Page number passed to loadOrders; starts at 1 for a new instance.
	 */
	int page = 1;

	/**
	 * 查询一定条件下的订单列表
	 */
	void loadOrders(String date, int page) {
		RequestParams params = new RequestParams("https://api.shop.example/api/order/scanOrder");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		params.addBodyParameter("date", date);
		params.addBodyParameter("page", String.valueOf(page));
		x.http().post(params, new CheckValidOrderLoadCallback(this));
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_top_title);
		ImageView backButton = (ImageView) findViewById(R.id.iv_top_back);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_control);

		// Uses checkDate, so onCreate must read the extra before initViews runs.
		titleView.setText(checkDate + "订单");
		backButton.setOnClickListener(new CheckValidOrderBackClickListener(this));
		orderListView = (PullUpListView) findViewById(R.id.pull_lv_check_order);
		adapter = new OrderCompletedAdapter(this, orders);
		adapter.setListener(new CheckValidOrderCourierCallback(this));
		orderListView.setAdapter(adapter);
		orderListView
				.setMyPullUpListViewCallBack(new CheckValidOrderRefreshListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_valid_order);
		checkDate = getIntent().getStringExtra("check_date");
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The empty check keeps onStart from fetching again when the activity comes back to the
		// foreground with rows already loaded.
		if (orders.size() == 0) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadOrders(checkDate, page);
		}
	}
}
