/*
 * Shows a dialog-style month picker seeded with the year and month passed in the intent. initViews
 * labels the year, builds MonthAdapter with the current month number, and attaches click listeners
 * to the container, the grid items and the background. closeActivity finishes with a fade.
 */
package com.caltadex.shop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.adapter.MonthAdapter;
import com.caltadex.shop.base.BaseActivity;

/**
 * Page for selecting a month.
 */

public class MonthSelectActivityUi extends BaseActivity {

	MonthAdapter mAdapter;
	/**
	 * Must hold a month number as text, because initViews parses it.
	 */
	String mCurrentMonth = "";
	private String mCurrentYear = "";

	private void initViews() {
		TextView yearView = (TextView) findViewById(R.id.tv_year);
		// A null or empty year leaves the year label as the layout defines it.
		if (!TextUtils.isEmpty(mCurrentYear)) {
			yearView.setText(mCurrentYear + "年");
		}
		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.ll_month_container);
		parentLayout.setOnClickListener(new MonthSelectClickListener(
				MonthSelectActivityUi.this));
		// set the gridview as month selector.
		GridView monthGrid = (GridView) findViewById(R.id.gv_month_selected);
		// Integer.parseInt turns "3" into 3, but throws NumberFormatException if the
		// "current_month" extra is missing or not digits.
		mAdapter = new MonthAdapter(this, Integer.parseInt(mCurrentMonth));
		monthGrid.setAdapter(mAdapter);
		monthGrid
				.setOnItemClickListener(new MonthSelectItemClickListener(
						MonthSelectActivityUi.this));
		TextView background = (TextView) findViewById(R.id.tv_background);
		background.setOnClickListener(new MonthSelectCancelClickListener(
				MonthSelectActivityUi.this));
	}

	/**
	 * close current activity with a fade transition.
	 */
	final void closeActivity() {
		finish();
		// Called right after finish so the fade replaces the default exit animation.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touching outside the window finishes the activity.
		setFinishOnTouchOutside(true);
		setContentView(R.layout.activity_month_select);
		Intent intent = getIntent();
		mCurrentYear = intent.getStringExtra("current_year");
		mCurrentMonth = intent
				.getStringExtra("current_month");
		// Both extras are read first because initViews uses them.
		initViews();
	}

}
