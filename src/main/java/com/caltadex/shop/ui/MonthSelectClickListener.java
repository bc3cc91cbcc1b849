/*
 * Click handler that closes the month picker via closeActivity, setting no result of its own.
 */
package com.caltadex.shop.ui;

import android.view.View;

class MonthSelectClickListener implements View.OnClickListener {
	
	final MonthSelectActivityUi ui;

	MonthSelectClickListener(MonthSelectActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		ui.closeActivity();
	}
}
