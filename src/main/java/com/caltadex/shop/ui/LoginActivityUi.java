/*
 * Logs a shop in. onCreate reads "is_login" from the "shop_info" preferences. If it is set,
 * onCreate registers the stored "shop_id" as the push alias and opens ShopMainActivity; otherwise
 * the account form is used. login shows a loading dialog and posts the username and password, and
 * LoginResultCallback handles the reply. onResume and onPause forward to JPushInterface so the
 * push library follows this activity's lifecycle.
 */
package com.caltadex.shop.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.caltadex.shop.R;
import com.caltadex.shop.ShopMainActivity;
import com.caltadex.shop.base.BaseActivity;
import com.caltadex.shop.util.DebugLog;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivityUi extends BaseActivity {
	EditText accountInput;
	EditText passwordInput;
	Button loginButton;
	SharedPreferences preferences;

	void login(String shopcode, String password) {
		// The dialog is shown before the asynchronous post is queued.
		showLoading("正在登陆...");
		RequestParams params = new RequestParams("https://api.shop.example/api/shop/login");
		params.addBodyParameter("username", shopcode);
		params.addBodyParameter("password", password);
		x.http().post(params, new LoginResultCallback(this));
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(getResources().getText(R.string.txt_login));

		accountInput = (EditText) findViewById(R.id.et_shop_account);
		passwordInput = (EditText) findViewById(R.id.et_shop_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		preferences = getSharedPreferences("shop_info", MODE_PRIVATE);
		// getBoolean defaults to false, so a missing key, including after ConfigActivityUi clears
		// the file, counts as logged out.
		boolean isLogin = preferences != null
				&& preferences.getBoolean("is_login", false);
		if (isLogin) {
			DebugLog.logError("shopid:"+ preferences.getString("shop_id", ""));
			// The alias is the stored shop id, or "" if that key is absent; LoginAliasCallback
			// receives the result.
			JPushInterface.setAlias(getApplicationContext(), preferences.getString("shop_id", ""), new LoginAliasCallback(this));
			openActivityAndFinish(ShopMainActivity.class);
		}
		// onCreate continues past the redirect, so the views are bound in both branches.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
