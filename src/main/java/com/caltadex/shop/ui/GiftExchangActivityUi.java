/*
 * Shows the gift-exchange form: a back button, a title, an input field and a button. Nothing here
 * attaches a listener to giftButton or reads giftInput, so in this class the form is only
 * displayed, and the back button is the only active control.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;

public class GiftExchangActivityUi extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private Button giftButton;
	private EditText giftInput;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
		backButton.setOnClickListener(new GiftExchangeBackClickListener(this));
		titleView = (TextView) findViewById(R.id.tv_titlebar_member);
		titleView.setText(getResources().getString(R.string.txt_title_gift));
		
		giftInput = (EditText) findViewById(R.id.et_input_gift);
		giftButton = (Button) findViewById(R.id.btn_gift);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_exchang_activity_ui);
		initViews();
	}
}
