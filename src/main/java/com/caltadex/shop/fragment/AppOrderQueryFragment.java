/*
 * Shows a paged list of orders from the financeList endpoint, filtered by a condition string that
 * starts out as the host activity's getCheckCondition value. Each reload sets page back to 1,
 * empties the shared orders list that the adapter renders, and posts a request that
 * AppOrderQueryCallback handles with this fragment; the pull-up listener drives the later pages. A
 * reload starts in three cases: on start when the list is empty, when applyCondition supplies a
 * new filter, and when the fragment becomes visible while loadPending is set.
 */
package com.caltadex.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.SimpleOrderAdapter;
import com.caltadex.shop.base.BaseFragment;
import com.caltadex.shop.model.SimpleOrderList;
import com.caltadex.shop.ui.QueryOrderActivityUi;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppOrderQueryFragment extends BaseFragment {

    PullUpListView listView;
    LinearLayout loadingLayout;
    TextView totalText;
    SimpleOrderAdapter orderAdapter;
    View emptyView;
    private QueryOrderActivityUi activity;
    String condition = "";
    /**
     * The adapter is given this same list instance, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    List<SimpleOrderList> orders = new LinkedList<>();
    boolean filterApplied = false;
    int page = 1;

    /**
     * When true, the next onHiddenChanged(false) clears this flag and reloads from page 1.
     */
    boolean loadPending = false;

    private void initViews(View view) {
        // This reads activity, so onAttach must already have run; that method casts the context
        // and throws ClassCastException for a host that is not a QueryOrderActivityUi.
        condition = activity.getCheckCondition();
        listView = (PullUpListView) view.findViewById(R.id.lv_user_sales);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_control);
        totalText = (TextView) view.findViewById(R.id.tv_order_total);
        emptyView = view.findViewById(R.id.empty_view);
        orderAdapter = new SimpleOrderAdapter(getActivity(), orders);
        listView.setAdapter(orderAdapter);
        listView.setMyPullUpListViewCallBack(new AppOrderQueryPullUpListener(this));
    }

    void loadOrders(String typeCondition, final int pageNum) {
        // The list shows its own loading indicator before the request; the shop uuid and token are
        // read from shopApp on every call.
        listView.showLoading();
        RequestParams params = new RequestParams("https://api.orderhub.example/api/order/financeList");
        params.addBodyParameter("shop_id", shopApp.getUuid());
        params.addBodyParameter("token", shopApp.getToken());
        params.addBodyParameter("type_condition", typeCondition);
        params.addBodyParameter("page", String.valueOf(pageNum));
        x.http().post(params, new AppOrderQueryCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_app_order_query, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (QueryOrderActivityUi) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden && loadPending) {
            loadPending = false;
            loadingLayout.setVisibility(View.VISIBLE);
            page = 1;
            orders.clear(); // the reload from page 1 replaces the rows already shown
            orderAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            loadOrders(condition, page);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (orders.size() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
            page = 1;
            loadOrders(condition, page);
        }
    }

    public void applyCondition(String condition) {
        loadingLayout.setVisibility(View.VISIBLE);
        filterApplied = true;
        this.condition = condition;
        page = 1;
        emptyView.setVisibility(View.GONE);
        orders.clear();
        orderAdapter.notifyDataSetChanged();
        loadOrders(this.condition, page);
    }
}
