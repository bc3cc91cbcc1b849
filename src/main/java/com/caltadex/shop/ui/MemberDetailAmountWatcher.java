/*
 * Watches the amount field of the member detail screen. Clearing the field resets the screen's
 * state, while an amount above 10000 loses its last character, gets its cursor moved to the end
 * and raises a toast.
 */
package com.caltadex.shop.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.caltadex.shop.util.InputUtils;

class MemberDetailAmountWatcher implements TextWatcher {
	final MemberDetailActivityUi activity;

	MemberDetailAmountWatcher(MemberDetailActivityUi activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		//输入金额不能超过10000元
		if (TextUtils.isEmpty(s)){
			activity.resetState();
		} else {
			String formatMoney = InputUtils.formatMoneyOneDecimal(s.toString());
			if (!TextUtils.isEmpty(formatMoney)){
				// A parse failure is ignored, and the text stays as typed.
				try {
					float inputMoney = Float.parseFloat(formatMoney);
					if (inputMoney > 10000){
						// Only the last typed character is dropped, so typing a 0 after 1200 turns
						// 12000 back into 1200. The setText call runs this watcher again on the
						// shorter text.
						activity.costInput.setText(s.toString().substring(0, s.length() - 1));
						activity.costInput.setSelection(activity.costInput.length());
						activity.showToast("最大输入金额不能超过10000元");
					}
				}catch (Exception e){

				}
			}
		}
	}
}
