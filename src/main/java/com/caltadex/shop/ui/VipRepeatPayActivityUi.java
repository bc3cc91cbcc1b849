/*
 * Lists the shop's unpaid member orders. It wires the back button and the adapter's item clicks to
 * sibling classes, binds UnpaidListAdapter to orderList, shows the loading row and posts one
 * request to userUnpaidOrder, whose reply VipRepeatPayLoadCallback handles. addEmptyView supplies
 * a centred placeholder for an empty list.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.UnpaidListAdapter;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.VipCostList;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class VipRepeatPayActivityUi extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    ListView listView;
    LinearLayout loadingLayout;

    UnpaidListAdapter adapter;
    List<VipCostList> orderList = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_repeat_pay_activity_ui);
        initViews();

        initData();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_top_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        listView = (ListView) findViewById(R.id.lv_vip_cost);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_control);
    }

    private void initData() {
        backButton.setOnClickListener(new VipRepeatPayCloseListener(this));
        titleText.setText("操作");
        adapter = new UnpaidListAdapter(this, orderList);
        adapter.setListener(new VipRepeatPayItemClickListener(this));
        listView.setAdapter(adapter);
        loadingLayout.setVisibility(View.VISIBLE);

        loadUnpaidOrders();
    }

    private void loadUnpaidOrders() {
        RequestParams params = new RequestParams("https://api.vendor.example/api/order/userUnpaidOrder");
        params.addBodyParameter("shop_id", shopApp.getUuid());
        params.addBodyParameter("token", shopApp.getToken());
        x.http().post(params, new VipRepeatPayLoadCallback(this));
    }

    /**
     * 为listView添加一个空视图
     */
    public void addEmptyView(ListView listView, final String tip){
        // The placeholder is added to the list's parent, so the list must already sit inside a
        // ViewGroup. Calling this twice adds a second view, and the list keeps only the last one
        // as its empty view.
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setText(tip);
        // The size 24 is in scaled pixels.
        emptyView.setTextSize(24);
        emptyView.setGravity(Gravity.CENTER);
        // Starts hidden; ListView shows it itself whenever the adapter has no items.
        emptyView.setVisibility(View.GONE);
        ((ViewGroup)listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }
}
