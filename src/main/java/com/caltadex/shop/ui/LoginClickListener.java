/*
 * Validates the login form and starts a login when the button is clicked. An empty account is
 * reported before an empty password, and the login runs only when the network is available.
 */
package com.caltadex.shop.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.caltadex.shop.util.NetworkUtil;

class LoginClickListener implements View.OnClickListener {

    final LoginActivityUi activity;

    LoginClickListener(LoginActivityUi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String account = activity.accountInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            activity.showToast("请输入门店账号");
        } else if (TextUtils.isEmpty(password)) {
            activity.showToast("请输入密码");
        } else {
            boolean isNetAvailable = NetworkUtil.isNetworkAvailable(activity.getApplicationContext());
            if (isNetAvailable) {
                activity.login(account, password);
            } else {
                activity.showToast("请检查网络是否正常");
            }
            // The keyboard is hidden after any attempt that passes both input checks, whether or
            // not the network was available, and a failed check leaves it open.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(activity.loginButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
