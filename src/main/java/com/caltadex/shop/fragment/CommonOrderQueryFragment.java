/*
 * Lists cost rows from the lineOrder endpoint for a date string and an order type; both values are
 * first read from the host QueryOrderActivityUi when the view is built. Unlike the other order
 * lists, this one requests its first page straight from onCreateView through initList, not from
 * onStart. applyCondition, and a pending reload when the fragment becomes visible, both set page
 * to 1, empty the shared costs list and request again; CommonOrderQueryCallback and the pull-up
 * listener get the fragment itself.
 */
package com.caltadex.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.NormalCostAdapter;
import com.caltadex.shop.base.BaseFragment;
import com.caltadex.shop.model.NormalCostList;
import com.caltadex.shop.ui.QueryOrderActivityUi;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 普通订单查询列表
 */
public class CommonOrderQueryFragment extends BaseFragment {
    NormalCostAdapter adapter;
    List<NormalCostList> costs = new LinkedList<>();
    PullUpListView listView;
    View emptyView;
    LinearLayout loadingLayout;
    String condition = "";
    private QueryOrderActivityUi activity;

    private void initList() {
        adapter = new NormalCostAdapter(getActivity(), costs);
        listView.setAdapter(adapter);
        listView.setMyPullUpListViewCallBack(new CommonOrderQueryPullUpListener(this));
        loadingLayout.setVisibility(View.VISIBLE);
        // page is a field that starts at 1, so this first call asks for page 1 using the condition
        // read in initViews; initViews must therefore run before initList.
        loadOrders(condition, page);
    }

    private void initViews(View view) {
        listView = (PullUpListView) view.findViewById(R.id.lv_normal_cost);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_control);
        emptyView = view.findViewById(R.id.empty_view);
        condition = activity.getCheckCondition();
        // Both calls use activity, which onAttach sets before onCreateView runs.
        orderType = activity.getQueryType();
    }

    void loadOrders(String day, final int pageIndex) {
        listView.showLoading();
        RequestParams params = new RequestParams("https://api.orderhub.example/api/order/lineOrder");
        params.addBodyParameter("shop_id", shopApp.getUuid());
        params.addBodyParameter("token", shopApp.getToken());
        params.addBodyParameter("date", day);
        // The type sent is the query type taken from the activity, not the condition that is
        // passed in as date.
        params.addBodyParameter("type", orderType);
        params.addBodyParameter("page", String.valueOf(pageIndex));
        x.http().post(params, new CommonOrderQueryCallback(this));
    }

    private String orderType = "";
    boolean filterApplied = false;
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_common_order_query, container, false);
        initViews(view);
        initList();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (QueryOrderActivityUi) context;
    }

    boolean loadPending = false;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden && loadPending) {
            loadPending = false;
            loadingLayout.setVisibility(View.VISIBLE);
            page = 1;
            // Clearing the list and notifying the adapter before the request keeps old rows off
            // screen while page 1 loads.
            costs.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            loadOrders(condition, page);
        }
    }

    public void applyCondition(String condition) {
        loadingLayout.setVisibility(View.VISIBLE);
        this.filterApplied = true;
        this.condition = condition;
        page = 1;
        costs.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        loadOrders(this.condition, page);
    }
}
