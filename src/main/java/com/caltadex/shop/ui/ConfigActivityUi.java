/*
 * Shop settings screen. click is public and takes a View, matching a layout's onClick binding; no
 * listeners are set for those rows here. It opens the instruction, suggestion and about screens,
 * and opens password change for result 100. Logout clears the "shop_info" preferences, broadcasts
 * a logout action, blanks the shop uuid and goes to LoginActivityUi.
 */
package com.caltadex.shop.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;

/**
 * 商家设置界面
 */
public class ConfigActivityUi extends BaseActivity {

	private TextView titleView;
	private ImageView backButton;
	private SharedPreferences preferences;
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_titlebar_member);
		titleView.setText("设置");
		backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
		backButton.setOnClickListener(new ConfigBackClickListener(this));
		
	}
	
	public void click(View v) {
		switch (v.getId()) {
		case R.id.ll_config_explain:
			openActivity(InstructionActivityUi.class);
			break;
		case R.id.ll_config_suggestion:
			openActivity(SuggestionActivityUi.class);
			break;
		case R.id.ll_config_about:
			openActivity(ShopAboutActivityUi.class);
			break;
		case R.id.ll_modify_pwd:
			// Request code 100 is matched in onActivityResult to show the success toast.
			openActivityForResult(ModifyPassword.class, 100);
			break;
		case R.id.btn_logout:
			// Clears the same "shop_info" file that LoginActivityUi reads "is_login" from, so the
			// next login screen shows the form instead of skipping ahead.
			preferences.edit().clear().apply();
			//发走一个注销的广播
			sendBroadcast(new Intent("com.caltadex.shop.logout"));
			shopApp.setUuid("");
			openActivityAndFinish(LoginActivityUi.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with code 100 has any effect; a cancelled password change returns
		// silently.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				showToastRes(R.string.modify_success);
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		// Must be set before any click, since logout uses it.
		preferences = getSharedPreferences("shop_info", MODE_PRIVATE);
		initViews();
	}
}
