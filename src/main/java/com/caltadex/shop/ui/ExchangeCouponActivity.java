/*
 * Checks a member's phone number and exchange code against the userInfo endpoint with type "1".
 * onClick validates in a fixed order: empty phone, empty code, then phone format. It posts only
 * when all three pass, showing a loading dialog, and ExchangeCouponMemberCallback handles the
 * reply. Every click routed through onClick also hides the soft keyboard.
 */
package com.caltadex.shop.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.util.InputUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ExchangeCouponActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneInput;
	private EditText codeInput;
	private TextView titleView;
	private Button nextButton;
	private ImageView backButton;
	private RelativeLayout memberManagerLayout;

	private void checkExchangeCode(String phone, String code) {
		RequestParams params = new RequestParams("https://api.shop.example/api/user/userInfo");
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("couponsCode", code);
		params.addBodyParameter("type", "1");
		showLoading("正在验证兑换码...");
		x.http().post(params, new ExchangeCouponMemberCallback(this));
	}
	
	private void initViews() {
		memberManagerLayout = (RelativeLayout) findViewById(R.id.rl_member_manager);
		// This layout is routed to onClick but has no case there, so tapping it only hides the
		// keyboard.
		memberManagerLayout.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.ev_phonenumber_member);
		codeInput = (EditText) findViewById(R.id.ev_code);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.tv_titlebar_member);
		titleView.setText(R.string.txt_exchange);
		backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
		backButton.setOnClickListener(new ExchangeCouponBackClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_coupon);
		initViews();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden after the switch, so it is hidden for every clicked view, whether
		// validation passed or not.
		switch (v.getId()) {
		case R.id.btn_next:
			String phone = phoneInput.getText().toString();
			String code = codeInput.getText().toString();
			// The order of checks sets which toast appears: with phone "123" and an empty code,
			// the empty-code message wins. With code "ab", isPhoneNumber("123") fails and the
			// format message appears.
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号不能为空");
			} else if(TextUtils.isEmpty(code)) {
				showToast("请输入兑换码");
			}else if (InputUtils.isPhoneNumber(phone) ) {
				checkExchangeCode(phone, code);
			} else {
				showToast("请输入正确的手机号");
			}
			break;
		}
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
