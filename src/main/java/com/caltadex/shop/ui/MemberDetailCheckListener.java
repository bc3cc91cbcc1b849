/*
 * Recomputes the member detail screen's payable amount each time the compound button it is
 * attached to changes state.
 */
package com.caltadex.shop.ui;

import android.widget.CompoundButton;

class MemberDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MemberDetailActivityUi activity;

	MemberDetailCheckListener(MemberDetailActivityUi activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.refreshRealPay();
	}
}
