/*
 * Lists new orders from the orderMessage endpoint with type "0" and renders them through
 * NewOrderAdapter over the shared orders list. The first page loads on start when the list is
 * empty. reload() removes any rows shown and requests page 1 again. The refresh broadcast receiver
 * and the pull-up listener both get the fragment itself. The full-screen loading layout is hidden
 * on stop, and the receiver registered in initList is unregistered in onDestroy.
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
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewOrderFragment extends BaseFragment implements GoodsCallback {
    PullUpListView listView;
    NewOrderAdapter adapter;
    LinearLayout loadingLayout;
    View emptyView;
    int page = 1;
    LinkedList<OrderList> orders = new LinkedList<>();

    BroadcastReceiver refreshReceiver = new NewOrderPushReceiver(this);

    /**
     * 初始化list
     */
    private void initList() {
        // initViews must run first so that listView is already set; onCreateView calls them in
        // that order.
        listView.setMyPullUpListViewCallBack(new NewOrderReloadListener(this));
        adapter = new NewOrderAdapter(getActivity(), orders);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        IntentFilter filter = new IntentFilter("com.caltadex.app.oder.refresh");
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    final void reload() {
        // The adapter is notified only when rows existed, which skips a needless refresh of a list
        // that is already empty.
        if (orders.size() > 0) {
            orders.clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        loadOrders(page);
    }

    private void initViews(View view) {
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_control);
        emptyView = view.findViewById(R.id.empty_view);
        listView = (PullUpListView) view.findViewById(R.id.pull_lv_new_order);
    }

    /**
     * 加载数据
     */
    void loadOrders(final int page) {
        // The parameter hides the field page, so the argument is what gets sent: loadOrders(3)
        // sends "3" whatever the field holds.
        RequestParams params = new RequestParams("https://api.orderhub.example/api/order/orderMessage");
        params.addBodyParameter("shop_id", shopApp.getUuid());
        params.addBodyParameter("token", shopApp.getToken());
        params.addBodyParameter("type", "0");
        params.addBodyParameter("page", String.valueOf(page));
        x.http().post(params, new NewOrderLoadCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_order, container, false);
        initViews(view);
        initList();
        return view;
    }

    @Override
    public void onResult(String name, String phone, String num) {
    }

    @Override
    public void onGoodsLoaded(String orderId, List<GoodsInfo> goodsList, int position) {
    }


    @Override
    public void onStart() {
        super.onStart();
        if (orders.size() == 0) {
            page = 1;
            loadingLayout.setVisibility(View.VISIBLE);
            loadOrders(page);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This only hides the layout; a request that is still running is not cancelled here.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }
}
