/*
 * Lists paid orders for a period in three tabs (user, common and app sales) that share one
 * fragment container and a sliding cursor. The period comes from the check_cond extra. The value
 * week puts the last seven days in the title, and a year-month value also makes the month row
 * visible. A month returned under request code 100 replaces the condition and is pushed into every
 * fragment already created. getQueryType and getCheckCondition expose the type extra and the
 * current condition.
 */
package com.caltadex.shop.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.fragment.AppOrderQueryFragment;
import com.caltadex.shop.fragment.CommonOrderQueryFragment;
import com.caltadex.shop.fragment.UserOrderQueryFragment;
import com.caltadex.shop.util.DateUtils;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.ScreenUtils;

/**	查询支付订单列表界面 */
public class QueryOrderActivityUi extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	
	private TextView monthCheckView;
	ImageView monthArrowView;
	
	private TextView userSalesTab;
	private TextView commonSalesTab;
	private TextView appSalesTab;

	private ImageView cursorView;
	/**
	 * Distance in pixels the cursor moves per tab, set in setupContent.
	 */
	private int cursorOffset;
	
	private RelativeLayout monthCheckLayout;

	/** 查询日期 */
	private String checkCondition = "";
	/** 查询方式 */
	private String queryType = "";
	
	private final int tabUser = 0;
	private final int tabCommon = 1;
	private final int tabApp = 2;
	/**
	 * Starts at -1, so the first switchTab never returns early.
	 */
	private int currentTab = -1;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		monthArrowView = (ImageView)findViewById(R.id.iv_month_arrow);
		monthCheckView = (TextView)findViewById(R.id.tv_month_check);
		monthCheckLayout = (RelativeLayout)findViewById(R.id.rl_month_check);
		cursorView = (ImageView) findViewById(R.id.iv_cursor);
		userSalesTab = (TextView) findViewById(R.id.tv_top_user_sales);
		commonSalesTab = (TextView) findViewById(R.id.tv_top_common_sales);
		appSalesTab = (TextView) findViewById(R.id.tv_top_app_sales);
	}

	private void setupContent() {
		// checkCondition must already hold the check_cond extra, since equals is called on it.
		// week gives a title from the date seven days ago to today, joined by 至.
		if (checkCondition.equals("week")) {
			String week = DateUtils.getDateDaysAgo(7) + "至"
					+ DateUtils.getDateDaysAgo(0);
			titleView.setText(week);
		} else {
			titleView.setText(checkCondition);
		}
		
		backButton.setOnClickListener(this);
		userSalesTab.setOnClickListener(this);
		commonSalesTab.setOnClickListener(this);
		appSalesTab.setOnClickListener(this);

		//按月份查询时显示月份选择控件
		if (!TextUtils.isEmpty(checkCondition)
				&& ((checkCondition.length() > 4) && checkCondition.length() < 8)) {
			// A condition of 5 to 7 characters is treated as year-month and reveals the month row.
			monthCheckLayout.setVisibility(View.VISIBLE);
			// Splitting on - gives year and month, and a month part of 03 is shown as 3月 because
			// parseInt drops the zero. year is set only here, so it stays empty in week mode.
			String[] checks = checkCondition.split("-");
			if (checks.length > 1) {
				year = checks[0];
				month = checks[1];
			}
			String monthString = (Integer.parseInt(month) + "月");

			monthCheckView.setText(monthString);
		}
		// The listener is attached even when the month row stays hidden.
		monthCheckLayout.setOnClickListener(new QueryOrderMonthListener(this));

		// 获取导航指示条图片
		Bitmap cursorBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.line_white);
		int imgWidth = cursorBmp.getWidth();
		// 获取分辨率宽度
		int screenW = ScreenUtils.getScreenWidth(this);
		// For example, a 720 px screen and an 80 px image give an offset of (240 - 80) / 2 = 80.
		// cursorOffset is then 80 * 2 + 80 = 240, one tab width.
		int offset = (screenW / 3 - imgWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursorView.setImageMatrix(matrix);
		cursorOffset = offset * 2 + imgWidth;

		// The user-sales tab is shown first.
		switchTab(tabUser);
	}

	private void resetTabColors() {
		userSalesTab.setTextColor(-13421773);
		commonSalesTab.setTextColor(-13421773);
		appSalesTab.setTextColor(-13421773);
	}

	private UserOrderQueryFragment userFragment;
	private CommonOrderQueryFragment commonFragment;
	private AppOrderQueryFragment appFragment;

	public void hideFragments(FragmentTransaction ft) {
		if (userFragment != null) {
			ft.hide(userFragment);
		}
		if (commonFragment != null) {
			ft.hide(commonFragment);
		}
		if (appFragment != null) {
			ft.hide(appFragment);
		}
	}

	public void switchTab(int tabIndex) {
		// Re-selecting the shown tab does nothing, so its content is not reloaded.
		if (tabIndex == currentTab) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);
		Animation animation = new TranslateAnimation(cursorOffset * currentTab,
				cursorOffset * tabIndex, 0, 0);
		// Updated only after the animation is built from the old index; the first call starts from
		// -1, one tab width to the left.
		currentTab = tabIndex;
		animation.setFillAfter(true);
		animation.setDuration(100);
		cursorView.startAnimation(animation);

		resetTabColors();
		switch (tabIndex) {
		case tabUser:
			if (userFragment != null) {
				ft.show(userFragment);
			} else {
				userFragment = new UserOrderQueryFragment();
				ft.add(R.id.frag_container, userFragment,
						"UserOrderQueryFragment");
			}
			userSalesTab.setTextColor(-458495);
			break;
		case tabCommon:
			if (commonFragment != null) {
				ft.show(commonFragment);
			} else {
				commonFragment = new CommonOrderQueryFragment();
				ft.add(R.id.frag_container, commonFragment,
						"CommonOrderQueryFragment");
			}
			commonSalesTab.setTextColor(-458495);
			break;
		case tabApp:
			if (appFragment != null) {
				ft.show(appFragment);
			} else {
				appFragment = new AppOrderQueryFragment();
				ft.add(R.id.frag_container, appFragment, "AppOrderQueryFragment");
			}
			appSalesTab.setTextColor(-458495);
			break;
		}

		// Unlike commitAllowingStateLoss, commit throws if the activity state has already been
		// saved.
		ft.commit();
	}
	
	/**
	 * After a month is picked, year and month form checkCondition as year-month, with month padded
	 * to two digits.
	 */
	String year = "";
	String month = "";
	/** 月份下拉箭头是否朝上 */
	boolean arrowUp = true;
	public String getQueryType(){
		DebugLog.logError("type is " + queryType);
		return queryType;
	}
	public String getCheckCondition(){
		return checkCondition;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 100 the arrow is turned back up whether or not a month was chosen.
		if(requestCode==100 && !arrowUp){
			monthArrowView.setImageResource(R.drawable.arrow_up_white);
			arrowUp = true;
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data != null) {
					// The selected month may arrive without padding. A 3 is shown as 3月 and then
					// padded to 03, so the condition reads year-03.
					month = data.getExtras().getString("selected_month");
					if (!TextUtils.isEmpty(month)) {
						
						monthCheckView.setText(month+"月");
						if (month.length() == 1) {
							month = "0" + month;
						}
						checkCondition = year + "-" + month;
						titleView.setText(checkCondition);
						
						DebugLog.logError("selected month is " + checkCondition);
						// Only fragments already created receive the new condition. The app and
						// common fragments apply it, and the user fragment reloads for that date.
						// The value also stays in checkCondition for getCheckCondition.
						if (appFragment != null) {
							appFragment.applyCondition(checkCondition);
						}
						if (commonFragment != null) {
							commonFragment.applyCondition(checkCondition);
						}
						if (userFragment != null) {
							userFragment.reloadForDate(checkCondition);
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.tv_top_app_sales:
			switchTab(tabApp);
			break;
		case R.id.tv_top_common_sales:
			switchTab(tabCommon);
			break;
		case R.id.tv_top_user_sales:
			switchTab(tabUser);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_order);
		Intent intent = getIntent();
		// Both extras are read before setupContent, which depends on checkCondition.
		checkCondition = intent.getStringExtra("check_cond");
		queryType = intent.getStringExtra("type");
		initViews();
		setupContent();
	}
}
