/*
 * Static instructions screen that sets a title and wires its back button to
 * InstructionBackClickListener, which receives this activity.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;

public class InstructionActivityUi extends BaseActivity {
	private TextView titleView;
	private ImageView backButton;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_titlebar_member);
		titleView.setText("使用说明");
		backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
		backButton.setOnClickListener(new InstructionBackClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction_activity_ui);
		initViews();
	}
}
