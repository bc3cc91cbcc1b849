/*
 * Shows the shop's menu categories and opens a category's dish list when a row is tapped, through
 * MenuTypeItemClickListener. onCreate binds the views, attaches MenuTypeAdapter over menuTypes and
 * fetches the image URL prefix via SystemInfoCallback. onStart fetches the category list through
 * MenuTypeListCallback only while menuTypes is empty, so coming back to this screen does not
 * reload it.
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
import com.caltadex.shop.adapter.MenuTypeAdapter;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.MenuTypeList;

import java.util.LinkedList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 菜单管理进入页面。
 * <p/>
 * 包含菜单列表的请求和展示 以及各子菜单对应菜品列表的查看
 */
public class MenuManagerActivityUi extends BaseActivity implements
		View.OnClickListener {
	LinearLayout loadingLayout;
	ListView listView;
	MenuTypeAdapter adapter;
	/**
	 * The list backing the adapter; the adapter sees changes made to this instance.
	 */
	List<MenuTypeList> menuTypes = new LinkedList<MenuTypeList>();

	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.iv_top_back);
		TextView title = (TextView) findViewById(R.id.tv_top_title);
		listView = (ListView) findViewById(R.id.lv_menu_type);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_control);
		title.setText(getResources().getText(R.string.txt_bottom_menu_manager));
		backButton.setOnClickListener(this);
	}

	private void initAdapter() {
		adapter = new MenuTypeAdapter(MenuManagerActivityUi.this, menuTypes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuTypeItemClickListener(
				MenuManagerActivityUi.this));
	}

	/**
	 * 获取图片获取的地址头
	 */
	private void loadImageUrl() {
		RequestParams params = new RequestParams("https://api.shop.example/api/system/imgUrl");
		// A plain GET with no shop id or token, unlike the category request.
		x.http().get(params, new SystemInfoCallback(this));
	}

	/**
	 * Adds a hidden 24 sp label to the list's parent, which ListView shows only while the adapter
	 * is empty. The list must have a ViewGroup parent.
	 */
	public void setEmptyView(ListView listView, String str) {
		TextView emptyView = new TextView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		emptyView.setLayoutParams(layoutParams);
		emptyView.setText(str);
		emptyView.setTextSize(24);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
	}

	/**
	 * 获取菜单分类列表
	 */
	public void loadMenuTypes() {
		// Posts shop id and token; the category rows arrive in MenuTypeListCallback.
		RequestParams params = new RequestParams(
				"https://api.shop.example/api/category/categoryList");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("token", shopApp.getToken());
		x.http().post(params, new MenuTypeListCallback(MenuManagerActivityUi.this));
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is handled; it closes the screen.
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_manager);
		initViews();
		initAdapter();
		loadImageUrl();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs when returning from a stopped state, so this guard limits loading to
		// when nothing has been loaded yet.
		if (menuTypes.size() == 0) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadMenuTypes();
		}
	}
}
