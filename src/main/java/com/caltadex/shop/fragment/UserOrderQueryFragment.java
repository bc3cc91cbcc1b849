/*
 * Pages member order records for the date and type chosen in the hosting QueryOrderActivityUi.
 * onAttach keeps the host and bindViews reads the condition and type from it. setupList then wires
 * the adapter and the pull-up listener before requesting page 1, and the replies go to
 * UserOrderQueryLoadCallback. reloadForDate and a reveal with needsReload set both restart from
 * page 1.
 */
package com.caltadex.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.VipListAdapter;
import com.caltadex.shop.base.BaseFragment;
import com.caltadex.shop.model.VipCostList;
import com.caltadex.shop.ui.QueryOrderActivityUi;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserOrderQueryFragment extends BaseFragment {

	VipListAdapter orderAdapter;

	List<VipCostList> vipCostList = new LinkedList<>();

	LinearLayout loadingControl;
	PullUpListView listView;

	private QueryOrderActivityUi activity;

	String queryDate = "";

	private String queryType = "";

	/**
	 * Starts at 1, and both restart paths reset it before requesting.
	 */
	int page = 1;

	View emptyView;

	/**
	 * Checked when the fragment becomes visible, and used up by a single reload.
	 */
	boolean needsReload = false;

	private void setupList() {

		orderAdapter = new VipListAdapter(getActivity(), vipCostList);

		listView.setAdapter(orderAdapter);

		listView.setMyPullUpListViewCallBack(new UserOrderQueryReloadListener(this));

		loadingControl.setVisibility(View.VISIBLE);

		requestMemberOrders(queryDate, page);
	}

	private void bindViews(View fragmentView) {
		listView = (PullUpListView) fragmentView.findViewById(R.id.lv_user_sales);
		loadingControl = (LinearLayout) fragmentView.findViewById(R.id.ll_loading_control);

		emptyView = fragmentView.findViewById(R.id.empty_view);

		// Depends on onAttach having stored the host, which Android runs before onCreateView.
		queryDate = activity.getCheckCondition();
		queryType = activity.getQueryType();
	}

	void requestMemberOrders(String date, int page) {
		listView.showLoading();
		RequestParams params = new RequestParams("https://api.shop.example/api/order/memberOrder");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		params.addBodyParameter("date", date);
		// The type comes from the field set in bindViews, not from a parameter.
		params.addBodyParameter("type", queryType);
		params.addBodyParameter("page", String.valueOf(page));
		x.http().post(params, new UserOrderQueryLoadCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.fragment_user_order_query, container, false);

		bindViews(fragmentView);

		setupList();

		return fragmentView;
	}

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);

		// Throws ClassCastException if any other activity hosts this fragment.
		this.activity = (QueryOrderActivityUi) context;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			if (needsReload) {
				// Cleared before reloading, so one reveal triggers a single request.
				needsReload = false;
				loadingControl.setVisibility(View.VISIBLE);
				page = 1;
				vipCostList.clear();
				orderAdapter.notifyDataSetChanged();
				emptyView.setVisibility(View.GONE);
				requestMemberOrders(queryDate, page);
			}

		}

	}

	public void reloadForDate(String date) {

		loadingControl.setVisibility(View.VISIBLE);

		queryDate = date;

		page = 1;

		emptyView.setVisibility(View.GONE);

		// Old rows are cleared and redrawn before the request, so they do not mix with the results
		// for the new date.
		vipCostList.clear();

		orderAdapter.notifyDataSetChanged();

		requestMemberOrders(queryDate, page);
	}

}
