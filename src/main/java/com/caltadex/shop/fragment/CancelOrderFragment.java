/*
 * Lists canceled orders by requesting the ordersList endpoint with status "5", one page at a time,
 * and renders them through CanceledOrderAdapter over the shared orders list. The first page loads
 * on start only when the list is empty, so coming back to a list that is already filled does not
 * fetch it again. A receiver for the refresh broadcast is registered when the view is created and
 * unregistered in onDestroy; the pull-up listener, the receiver and CancelOrderCallback each get
 * the fragment itself.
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
import com.caltadex.shop.adapter.CanceledOrderAdapter;
import com.caltadex.shop.base.BaseFragment;
import com.caltadex.shop.model.OrderList;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 已取消订单列表
 */
public class CancelOrderFragment extends BaseFragment {

    LinearLayout loadingLayout;
    PullUpListView listView;
    CanceledOrderAdapter adapter;
    LinkedList<OrderList> orders = new LinkedList<>();
    int page = 1;
    BroadcastReceiver refreshReceiver = new CancelOrderRefreshReceiver(this);
    View emptyView;

    private void initList() {
        adapter = new CanceledOrderAdapter(getActivity(), orders);
        listView.setAdapter(adapter);
        listView.setMyPullUpListViewCallBack(new CancelOrderPullUpListener(this));
        IntentFilter filter = new IntentFilter("com.caltadex.app.oder.refresh");
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    void loadOrders(final int pageIndex) {
        RequestParams params = new RequestParams("https://api.orderhub.example/api/order/ordersList");
        params.addBodyParameter("shop_id", shopApp.getUuid());
        params.addBodyParameter("token", shopApp.getToken());
        // Status "5" picks this list's orders from the shared ordersList endpoint; the completed
        // list sends "4".
        params.addBodyParameter("status", "5");
        params.addBodyParameter("page", String.valueOf(pageIndex));
        x.http().post(params, new CancelOrderCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_order_cancel_list, container, false);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_control);
        listView = (PullUpListView) view.findViewById(R.id.pull_lv_canceled);
        emptyView = view.findViewById(R.id.empty_view);
        initList();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // An empty list means nothing is loaded yet, or a reload emptied it, so page goes back to
        // 1 and the full-screen loading layout is shown.
        if (orders.size() == 0) {
            page = 1;
            loadingLayout.setVisibility(View.VISIBLE);
            loadOrders(page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in initList and needs getActivity to still
        // return the host activity here.
        getActivity().unregisterReceiver(refreshReceiver);
    }
}
