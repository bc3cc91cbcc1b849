/*
 * Lists completed orders from ordersList with status "4", optionally narrowed by a time value, and
 * reacts to period choices sent by the parent HistoryOrderFragment through MonthChangeListener. On
 * start, an empty list loads page 1 with no time filter. onMonthChanged stores the new value,
 * empties the list and reloads page 1 while a progress message shows. onResult shows a
 * CourierInfoDialog for a delivered order, and goods results are ignored. A refresh broadcast
 * receiver is registered in initList and unregistered in onDestroy.
 */
package com.caltadex.shop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.OrderCompletedAdapter;
import com.caltadex.shop.base.BaseFragment;
import com.caltadex.shop.callback.GoodsCallback;
import com.caltadex.shop.model.GoodsInfo;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.view.CourierInfoDialog;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 已完成订单列表
 */
public class CompletedOrderFragment extends BaseFragment implements GoodsCallback, MonthChangeListener {
    LinkedList<OrderList> orders = new LinkedList<>();
    LinearLayout loadingLayout;
    PullUpListView listView;
    OrderCompletedAdapter adapter;
    int page = 1;
    String date = "";
    View emptyView;
    boolean filterApplied = false;

    BroadcastReceiver refreshReceiver = new CompletedOrderRefreshReceiver(this);

    private void initList() {
        adapter = new OrderCompletedAdapter(getActivity(), orders);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setMyPullUpListViewCallBack(new CompletedOrderPullUpListener(this));
        ((HistoryOrderFragment) getParentFragment()).setFilterListener(this);
        IntentFilter filter = new IntentFilter("com.caltadex.app.oder.refresh");
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    void loadOrders(final int pageIndex, String time) {
        RequestParams params = new RequestParams("https://api.orderhub.example/api/order/ordersList");
        params.addBodyParameter("shop_id", shopApp.getUuid());
        params.addBodyParameter("token", shopApp.getToken());
        params.addBodyParameter("time", time);
        params.addBodyParameter("status", "4");
        params.addBodyParameter("page", String.valueOf(pageIndex));
        x.http().post(params, new CompletedOrderCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_order_completed_list, container, false);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_control);
        listView = (PullUpListView) view.findViewById(R.id.pull_lv_completed);
        emptyView = view.findViewById(R.id.empty_view);
        initList();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResult(String name, String phone, String num) {
        // num is put in front of the fixed text, so "12" gives "12号订单配送完成".
        String message = num + "号订单配送完成";
        CourierInfoDialog courierInfoDialog = new CourierInfoDialog(getContext(), name, phone, message);
        courierInfoDialog.show();
    }

    @Override
    public void onGoodsLoaded(String orderId, List<GoodsInfo> goodsList, int position) {
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.logInfo("on completed start...");
        if (orders.size() == 0) {
            // An empty list also resets the filter, so an earlier period choice is dropped and the
            // list is requested with an empty time.
            filterApplied = false;
            page = 1;
            date = "";
            loadingLayout.setVisibility(View.VISIBLE);
            loadOrders(page, date);
        }
    }

    @Override
    public void onMonthChanged(String month) {
        // month can be any title the parent passes, such as "week"; it is sent unchanged as the
        // time parameter.
        date = month;
        page = 1;
        filterApplied = true;
        orders.clear();
        adapter.notifyDataSetChanged();
        showLoading("正在刷新列表...");
        loadOrders(page, date);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }
}
