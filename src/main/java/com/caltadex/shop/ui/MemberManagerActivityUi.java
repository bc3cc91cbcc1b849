/*
 * Looks up a member for checkout, either from a typed phone number or from a scanned code. The
 * confirm button validates the number and posts it with type 2 to the user info endpoint, and the
 * reply goes to MemberInfoLoadCallback with this activity. The title-bar scan icon starts
 * MipcaActivityCapture for a result, and onActivityResult turns the returned text into a phone
 * number and sends it through the same lookup.
 */
package com.caltadex.shop.ui;

import android.content.Context;
import android.content.Intent;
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
import com.caltadex.shop.util.Base64Codec;
import com.caltadex.shop.util.InputUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MemberManagerActivityUi extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rootLayout;
	private Button confirmButton;
	private Button sendCodeButton;
	private ImageView backIcon;
	private ImageView functionIcon;
	private TextView exchangeView;
	private EditText phoneInput;

	/**
	 * Shared by the typed and scanned paths; shows a loading indicator and leaves the reply to the
	 * callback.
	 */
	private void loginWithPhone(String phone) {
		String url = "https://api.store.example/api/user/userInfo";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("type", "2");
		showLoading("正在登陆...");
		x.http().post(params, new MemberInfoLoadCallback(this));
	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_member_manager);
		rootLayout.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.ev_phonenumber_member);
		confirmButton = (Button) findViewById(R.id.btn_confirm_menmber);
		confirmButton.setOnClickListener(this);
		sendCodeButton = (Button) findViewById(R.id.btn_sendcode_member);
		sendCodeButton.setOnClickListener(this);
		backIcon = (ImageView) findViewById(R.id.iv_titlebar_back);
		backIcon.setOnClickListener(this);
		functionIcon = (ImageView) findViewById(R.id.iv_titlebar_function);
		functionIcon.setVisibility(View.VISIBLE);
		functionIcon.setOnClickListener(this);
		exchangeView = (TextView) findViewById(R.id.tv_titlebar_exchange);
		exchangeView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result is read. The result extra is Base64-decoded into text with the
		// platform default charset, the last four characters are dropped, and the rest is used as
		// the phone number. A null decode, or any exception while decoding or trimming, shows the
		// same message.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			byte[] decoded = null;
			try {
				decoded = Base64Codec.decode(bundle.getString("result"));
				if (decoded != null) {
					String orig = new String(decoded);
					orig = orig.substring(0, orig.length() - 4);
					loginWithPhone(orig);
				} else {
					showToast("无法识别该用户信息");
				}
			} catch (Exception e) {
				showToast("无法识别该用户信息");
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_manager_activity_ui);
		initViews();
	}

	@Override
	public void onClick(View v) {
		// Read on every click but used only by the confirm button: empty and malformed numbers get
		// separate messages, and only a number passing isPhoneNumber is sent.
		String phone = phoneInput.getText().toString();
		switch (v.getId()) {
		case R.id.btn_confirm_menmber:
			if (TextUtils.isEmpty(phone))
				showToast("手机号不能为空");
			else {
				if (InputUtils.isPhoneNumber(phone)) {
					loginWithPhone(phone);
				} else {
					showToast("请输入正确的手机号");
				}
			}
			break;
		case R.id.iv_titlebar_back:
			finish();
			break;
		case R.id.iv_titlebar_function:
			openActivityForResult(MipcaActivityCapture.class, 1);
			break;
		case R.id.tv_titlebar_exchange:
			openActivity(ExchangeCouponActivity.class);
			break;
		default:
			break;
		}
		// Hides the soft keyboard after any click; tapping the background layout reaches only this
		// step.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
