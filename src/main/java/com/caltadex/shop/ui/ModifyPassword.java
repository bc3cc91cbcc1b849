/*
 * Lets the shop change its password. onCreate binds the old, new and confirm fields, two show/hide
 * icons and the confirm button, and sends all their clicks to onClick. The icons switch the new
 * and confirm fields between plain and masked text. The button checks the inputs in a fixed order
 * and, if all pass, posts the shop id with the old and new password, leaving the reply to
 * ModifyPasswordCallback.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltadex.shop.R;
import com.caltadex.shop.base.BaseActivity;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ModifyPassword extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton, newPwdToggle, confirmPwdToggle;
	private TextView titleView;
	private Button confirmButton;
	private EditText oldPwdInput, newPwdInput, confirmPwdInput;
	/**
	 * 为true时点击显示密码,为false时点击隐藏密码
	 */
	private boolean newPwdVisible = true, confirmPwdVisible = true;

	/**
	 * 修改密码
	 * 
	 * @param oldPwd
	 *            旧密码
	 * @param newPwd
	 *            新密码
	 */
	private void resetPassword(String oldPwd, String newPwd) {
		// The loading dialog is shown before the asynchronous post; ModifyPasswordCallback handles
		// the outcome.
		showLoading("正在修改...");
		RequestParams params = new RequestParams("https://api.shop.example/api/shop/resetpwd");
		params.addBodyParameter("shop_id", shopApp.getUuid());
		params.addBodyParameter("oldPwd", oldPwd);
		params.addBodyParameter("password", newPwd);
		x.http().post(params, new ModifyPasswordCallback(this));
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		oldPwdInput = (EditText) findViewById(R.id.et_old_pwd);
		newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.et_confirm_pwd);
		newPwdToggle = (ImageView) findViewById(R.id.iv_new_pwd);
		confirmPwdToggle = (ImageView) findViewById(R.id.iv_confirm_pwd);
		confirmButton = (Button) findViewById(R.id.btn_confirm_change);
	}

	private void initListeners() {
		// The title is set here rather than in initViews, so initViews must run first.
		titleView.setText(R.string.config_modify_pwd);
		backButton.setOnClickListener(this);
		newPwdToggle.setOnClickListener(this);
		confirmPwdToggle.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initViews();
		initListeners();
	}

	@Override
	public void onClick(View v) {
		String oldPwd;
		String newPwd;
		String confirmPassword;
		switch (v.getId()) {
		case R.id.iv_top_back:
			finish();
			break;
		case R.id.iv_new_pwd:
			newPwd = newPwdInput.getText().toString();
			// Tapping the icon on an empty field does nothing, and the visibility flag is not
			// flipped.
			if (TextUtils.isEmpty(newPwd)) {
				break;
			}
			if (newPwdVisible) {
				// With the flag true the first tap shows plain text, and the next tap masks it
				// again.
				newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			newPwdVisible = !newPwdVisible;
			// Changing the transformation resets the cursor, so it is moved back to the end of the
			// text.
			newPwdInput.setSelection(newPwdInput.length());
			break;
		case R.id.iv_confirm_pwd:
			confirmPassword = confirmPwdInput.getText().toString();
			if (TextUtils.isEmpty(confirmPassword)) {
				break;
			}
			if (confirmPwdVisible) {
				confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			confirmPwdVisible = !confirmPwdVisible;
			confirmPwdInput.setSelection(confirmPwdInput.length());
			break;
		case R.id.btn_confirm_change:
			oldPwd = oldPwdInput.getText().toString();
			newPwd = newPwdInput.getText().toString();
			confirmPassword = confirmPwdInput.getText().toString();
			// Checks run in order and only the first failure shows a toast, e.g. a 5-character new
			// password stops at the length message before the confirm field is looked at.
			if (TextUtils.isEmpty(oldPwd)) {
				showToast("请输入原密码");
			} else if (TextUtils.isEmpty(newPwd)) {
				showToast("请输入新密码");
			} else if (newPwd.length() < 6) {
				showToast("密码必须是6-12位");
			} else if (TextUtils.isEmpty(confirmPassword)) {
				showToast("请确认新密码");
			} else if (!TextUtils.equals(newPwd, confirmPassword)) {
				showToast("两次输入的密码不一致");
			} else {
				resetPassword(oldPwd, newPwd);
			}
			break;
		default:
			break;
		}
	}
}
