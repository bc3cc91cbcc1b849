/*
 * Paged list of member purchases for one day, taken from check_date in the starting intent. The
 * adapter is built over costList, the loading row is made visible before the first request, and
 * pull-up events go to VipCostLoadMoreListener. page holds the page number to request, and
 * VipCostListCallback handles each reply.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.VipListAdapter;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.VipCostList;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @APIname：会员消费
 */
public class VipCostActivityUi extends BaseActivity{
    private ImageView backButton;
    private TextView titleText;
    PullUpListView listView;
    LinearLayout loadingLayout;

    VipListAdapter adapter;
    List<VipCostList> costList = new LinkedList<>();

    String checkDate = "";
    /**
     * Starts at 1, so the first request asks for page 1.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_cost);
        // getStringExtra returns null when the intent has no check_date.
        checkDate = getIntent().getStringExtra("check_date");
        initViews();

        initData();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_top_back);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        listView = (PullUpListView) findViewById(R.id.lv_vip_cost);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_control);
    }

    private void initData() {
        backButton.setOnClickListener(new VipCostCloseListener(this));
        titleText.setText("会员消费");
        adapter = new VipListAdapter(this, costList);
        listView.setAdapter(adapter);
        listView.setMyPullUpListViewCallBack(new VipCostLoadMoreListener(this));
        loadingLayout.setVisibility(View.VISIBLE);
        loadCosts(checkDate, page);
    }

    /**
     * Takes the day and page as arguments rather than reading the fields, so a caller can request
     * any page. Each post carries type 1 and the session's shop id and token.
     */
    void loadCosts(String day, int page) {
        RequestParams params = new RequestParams("https://api.vendor.example/api/order/memberOrder");
        params.addBodyParameter("shop_id", shopApp.getUuid());
        params.addBodyParameter("token", shopApp.getToken());
        params.addBodyParameter("date", day);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("page", String.valueOf(page));
        x.http().post(params, new VipCostListCallback(this));
    }
}
