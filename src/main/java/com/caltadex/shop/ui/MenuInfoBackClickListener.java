/*
 * Back button handler for the menu info screen; a click just finishes that activity.
 */
package com.caltadex.shop.ui;

import android.view.View;

/**
 *@function 返回
 */
class MenuInfoBackClickListener implements View.OnClickListener {
	final MenuInfoActivityUi ui;

	MenuInfoBackClickListener(MenuInfoActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		ui.finish();
	}
}
