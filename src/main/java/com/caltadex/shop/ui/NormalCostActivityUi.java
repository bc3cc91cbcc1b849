/*
 * Lists non-member orders for one check date, page by page. onCreate reads "check_date", binds the
 * views, and attaches NormalCostAdapter over costList with NormalCostRefreshListener for pull-up
 * loading. onStart posts the request for the stored page, answered by NormalCostListCallback, only
 * while costList is empty.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.NormalCostAdapter;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.NormalCostList;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 非会员消费界面
 */
public class NormalCostActivityUi extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	PullUpListView listView;
	/**
	 * The list backing the adapter; the same instance is shared with it.
	 */
	List<NormalCostList> costList = new LinkedList<NormalCostList>();
	NormalCostAdapter adapter;
	private boolean firstLoad = true;
	LinearLayout loadingLayout;
	String checkDate = "";
	/**
	 * Starts at 1 and is not changed in this class.
	 */
	int page = 1;

	/**
	 * 异步获取消费列表
	 * 
	 * @param date
	 *            对账当日的日期
	 */
	void loadCostList(final String date, int page) {
		RequestParams params = new RequestParams("https://api.shop.example/api/order/lineOrder");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		params.addBodyParameter("date", date);
		// type is always "1" for this screen.
		params.addBodyParameter("type", "1");
		params.addBodyParameter("page", String.valueOf(page));
		x.http().post(params, new NormalCostListCallback(this));
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_control);
		listView = (PullUpListView) findViewById(R.id.lv_normal_cost);
	}

	private void initListeners() {
		backButton
				.setOnClickListener(new NormalCostBackClickListener(NormalCostActivityUi.this));
		titleView.setText("非会员消费");
		adapter = new NormalCostAdapter(this, costList);
		listView.setAdapter(adapter);
		listView.setMyPullUpListViewCallBack(new NormalCostRefreshListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_cost);
		// Read before onStart, which sends it as the date of the first request.
		checkDate = getIntent().getStringExtra("check_date");
		initViews();
		initListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to this screen; the guard limits loading to when nothing
		// has been loaded yet.
		if (costList.size() == 0) {
			loadCostList(checkDate, page);
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

}
