/*
 * Shows the finance order list for a condition string passed in as "check_cond". If that string is
 * 5 to 7 characters long, it is read as year-month: the month row is shown and the month is
 * displayed as a number. When month picker result 100 returns, the condition is rebuilt as year
 * plus a zero-padded month and page 1 is reloaded. onStart also loads page 1 while orders is
 * empty. FinanceCheckOrderLoadCallback and FinanceCheckOrderRefreshListener receive this activity
 * and share orders, page, adapter and the flags.
 */
package com.caltadex.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.SimpleOrderAdapter;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.SimpleOrderList;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商户财务查看有效订单的界面
 */
public class FinanceCheckOrderActivityUi extends BaseActivity {
	private TextView titleView;
	private TextView monthView;
	ImageView monthArrow;
	LinearLayout loadingLayout;
	TextView totalView;
	PullUpListView orderListView;
	SimpleOrderAdapter adapter;
	/**
	 * The adapter wraps this same list object, so it must be modified in place.
	 */
	List<SimpleOrderList> orders = new LinkedList<SimpleOrderList>();
	String checkCondition = "";
	String year = "";
	String month = "";
	/**
	 * Only set to true here, in onActivityResult before a month reload; this class never resets
	 * it.
	 */
	boolean monthChanged = false;
	int page = 1;
	boolean arrowUp = true;

	/**
	 * 查询一定条件下的订单列表
	 */
	void loadOrders(String typeCondition, int page) {
		RequestParams params = new RequestParams("https://api.shop.example/api/order/financeList");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		params.addBodyParameter("type_condition", typeCondition);
		params.addBodyParameter("page", String.valueOf(page));
		x.http().post(params, new FinanceCheckOrderLoadCallback(this));
	}


	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_top_title);
		monthArrow = (ImageView) findViewById(R.id.iv_month_arrow);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_control);

		RelativeLayout monthLayout = (RelativeLayout) findViewById(R.id.rl_month_check);
		monthLayout.setOnClickListener(new FinanceCheckOrderMonthClickListener(this));

		ImageView backButton = (ImageView) findViewById(R.id.iv_top_back);
		backButton.setOnClickListener(new FinanceCheckOrderBackClickListener(this));

		monthView = (TextView) findViewById(R.id.tv_month_check);
		if (!TextUtils.isEmpty(checkCondition)) {
			// A yyyy-mm value is 7 characters and passes; a 4-character year alone or a full date
			// of 8 or more characters skips the month row.
			if (checkCondition.length() > 4 && checkCondition.length() < 8) {
				monthLayout.setVisibility(View.VISIBLE);
				// For "yyyy-03", year becomes "yyyy" and month becomes "03"; year is kept for
				// rebuilding the condition after a new month is picked.
				String[] condStr = checkCondition.split("-");
				if (condStr.length > 1) {
					year = condStr[0];
					month = condStr[1];
				}
				// parseInt drops the leading zero, so "03" is titled as 3.
				String title = Integer.parseInt(month) + "月";
				monthView.setText(title);
			}
		}
		totalView = (TextView) findViewById(R.id.tv_order_total);
		orderListView = (PullUpListView) findViewById(R.id.pull_lv_check_order);
		adapter = new SimpleOrderAdapter(this, orders);
		orderListView.setAdapter(adapter);
		orderListView.setMyPullUpListViewCallBack(new FinanceCheckOrderRefreshListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data != null) {
					// The picked month is shown unpadded, then padded to two digits ("3" becomes
					// "03"). This makes the rebuilt condition take the same yyyy-mm form as the
					// one passed in.
					month = data.getExtras().getString("selected_month");
					if (!TextUtils.isEmpty(month)) {
						String title = month + "月";
						monthView.setText(title);
						if (month.length() == 1) {
							month = "0" + month;
						}
						checkCondition = year + "-" + month;
					}
					// A new month starts from the first page. If the picker returned an empty
					// month, the old condition is reloaded unchanged.
					page = 1;
					monthChanged = true;
					loadOrders(checkCondition, page);
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_order_check);
		checkCondition = getIntent().getStringExtra("check_cond");
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The title is reset on every start.
		titleView.setText("订单统计");
		// Fetches only when no rows are held, and starts from page 1 because the list is empty.
		if (orders.size() == 0) {
			loadingLayout.setVisibility(View.VISIBLE);
			page = 1;
			loadOrders(checkCondition, page);
		}
	}
}
