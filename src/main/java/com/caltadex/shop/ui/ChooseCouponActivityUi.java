/*
 * Lets the user pick a coupon for a payment, following the same flow as CashCouponActivity but
 * with CouponInfo rows. onCreate binds the title, back button, loading panel and list in
 * initViews. loadIntentExtras then reads phone, money and chooseId and posts a getPointsAndCoupon
 * query with type "1". ChooseCouponLoadCallback and ChooseCouponItemClickListener both receive
 * this activity and can reach the package-private fields such as coupons, adapter, chooseId and
 * loadingLayout.
 */
package com.caltadex.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.CouponInfoAdapter;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.model.CouponInfo;
import com.caltadex.shop.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChooseCouponActivityUi extends BaseActivity {
	TextView numInfoView;
	private TextView titleView;
	private ImageView backButton;
	
	ListView couponList;
	CouponInfoAdapter adapter;
	/**
	 * Starts empty and non-null, so this list exists before the reply fills it.
	 */
	List<CouponInfo> coupons = new ArrayList<CouponInfo>();
	int selectedPosition;
	String chooseId;
	Boolean hasChoice = false;
	private String phone, money;
	LinearLayout loadingLayout;
	private void initViews() {
		numInfoView = (TextView) findViewById(R.id.tv_numinfo_coupon);
		titleView = (TextView) findViewById(R.id.tv_titlebar_member);
		titleView.setText(getResources().getString(R.string.txt_title_coupon));
		backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
		backButton.setOnClickListener(new ChooseCouponBackClickListener(this));
		
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
		couponList = (ListView) findViewById(R.id.lv_choosecoupon);
		couponList.setOnItemClickListener(new ChooseCouponItemClickListener(this));
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		// The intent must carry an extras Bundle, since getExtras() is dereferenced directly; keys
		// that are absent yield null strings.
		phone = intent.getExtras().getString("phone");
		money = intent.getExtras().getString("money");
		chooseId = intent.getExtras().getString(
				"chooseId");
		DebugLog.logError("choose" + chooseId);
		requestCoupons();
	}

	private void requestCoupons() {
		RequestParams params = new RequestParams("https://api.shop.example/api/user/getPointsAndCoupon");
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("money", money);
		// "1" here versus "2" in CashCouponActivity is all that separates the two queries to the
		// same endpoint.
		params.addBodyParameter("type", "1");
		// Requires initViews to have run, which onCreate's call order guarantees.
		loadingLayout.setVisibility(View.VISIBLE);
		x.http().post(params, new ChooseCouponLoadCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_coupon_activity_ui);
		initViews();
		// Loading begins from onCreate, so a recreated activity (for example after rotation)
		// queries again.
		loadIntentExtras();
	}
}
