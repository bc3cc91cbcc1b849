/*
 * Lists the dishes of one menu category with pull-up paging and lets staff change a dish's is_on
 * status. initViews binds the views, then initData attaches MenuInfoAdapter (with this activity as
 * its MenuActionListener) and the pull-up callback. It also reads category_id and title and
 * requests the first page while the list is empty. Page loads and status changes are posted to the
 * server and answered by MenuInfoListCallback and MenuSwitchCallback. clickedPosition and
 * goodsStatus record the tapped row and the last status chosen.
 */
package com.caltadex.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.MenuActionListener;
import com.caltadex.shop.adapter.MenuInfoAdapter;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.MenuInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.view.PullUpCallback;
import com.caltadex.shop.view.PullUpListView;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 菜品详情页面
 */
public class MenuInfoActivityUi extends BaseActivity implements
		MenuActionListener, PullUpCallback {
	private TextView titleView;
	PullUpListView listView;
	MenuInfoAdapter adapter;
	/**
	 * The same list instance backs the adapter, so rows added to it show up once the adapter is
	 * notified.
	 */
	List<MenuInfo> menuList = new LinkedList<MenuInfo>();
	/**
	 * Sent as-is by loadDishes; nothing in this class changes it, so onLoadMore requests the page
	 * currently stored here.
	 */
	int page = 1;
	private String categoryId = "";
	/**
	 * 操作开关
	 */
	String goodsStatus;
	LinearLayout loadingLayout;
	/**
	 * 记录点击按钮的位置
	 */
	int clickedPosition;

	/**
	 * status is the is_on value chosen by onMenuUp ("0") or onMenuDown ("1").
	 */
	private void updateGoodsStatus(String goodsId, String status) {
		showLoading("正在更改菜品状态...");
		RequestParams params = new RequestParams("https://api.shop.example/api/goods/on");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		params.addBodyParameter("goods_id", goodsId);
		params.addBodyParameter("is_on", status);
		x.http().post(params, new MenuSwitchCallback(this));
	}

	private void loadDishes(int page) {
		RequestParams params = new RequestParams(
				"https://api.shop.example/api/category/dishList");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		params.addBodyParameter("category_id", categoryId);
		params.addBodyParameter("page",
				Integer.toString(page));
		x.http().post(params, new MenuInfoListCallback(this));
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_top_title);
		ImageView backButton = (ImageView) findViewById(R.id.iv_top_back);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_control);
		backButton.setOnClickListener(new MenuInfoBackClickListener(
				MenuInfoActivityUi.this));
		listView = (PullUpListView) findViewById(R.id.lv_menu_list);
	}

	private void initData() {
		adapter = new MenuInfoAdapter(MenuInfoActivityUi.this, menuList);
		adapter.setListener(MenuInfoActivityUi.this);
		listView.setAdapter(adapter);
		listView.setMyPullUpListViewCallBack(this);
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("category_id");
		String typeName = intent.getStringExtra("title");
		titleView.setText(typeName);
		// 判断是否已经加载数据
		if (menuList.size() == 0) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadDishes(page);
		}
	}

	@Override
	public void onLoadMore() {
		loadDishes(page);
	}

	/**
	 * The empty view is added hidden to the list's parent, and ListView shows it only while the
	 * adapter has no rows. The list must already sit inside a ViewGroup for the cast and addView
	 * to work. The text size is 42 sp.
	 */
	public void setEmptyView(ListView listView, String str) {
		TextView emptyView = new TextView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		emptyView.setLayoutParams(layoutParams);
		emptyView.setText(str);
		emptyView.setTextSize(42);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
	}

	@Override
	public void onMenuUp(final String goodsId, String status, final View view) {
		Button button = (Button) view;
		// Each button's tag must hold its row position as an Integer, otherwise this cast throws.
		clickedPosition = (Integer) button.getTag();
		// Status "0" only disables the button and paints it red, with no request. Any other status
		// re-enables it, paints it gray and sends is_on "0".
		if (status.equals("0")) {
			button.setClickable(false);
			button.setBackgroundResource(R.drawable.bg_corner_fill_red);
		} else {
			button.setClickable(true);
			button.setBackgroundResource(R.drawable.selector_gray_to_more);
			goodsStatus = "0";
			updateGoodsStatus(goodsId, goodsStatus);
		}
	}

	@Override
	public void onMenuDown(final String goodsId, String status, final View view) {
		Button button = (Button) view;
		clickedPosition = (Integer) button.getTag();
		// goodsStatus first takes the incoming status and is replaced by "1" only when a request
		// is actually sent.
		goodsStatus = status;
		DebugLog.logError("pos is " + clickedPosition);
		if (status.equals("1")) {
			button.setClickable(false);
			button.setBackgroundResource(R.drawable.bg_corner_fill_red);
		} else {
			button.setClickable(true);
			button.setBackgroundResource(R.drawable.selector_gray_to_more);
			goodsStatus = "1";
			updateGoodsStatus(goodsId, goodsStatus);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_info);
		// initViews must precede initData, which uses listView, titleView and loadingLayout.
		initViews();
		initData();
	}
}
