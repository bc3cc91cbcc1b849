/*
 * Click handler that finishes the member pay activity it holds, closing that screen on any click.
 */
package com.caltadex.shop.ui;

import android.view.View;

class MemberPayBackListener implements View.OnClickListener {
	final MemberPayActivityUi activity;

	MemberPayBackListener(MemberPayActivityUi activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
