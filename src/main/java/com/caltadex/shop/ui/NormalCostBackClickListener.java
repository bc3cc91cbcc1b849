/*
 * Back button handler for the normal cost screen; each click simply finishes that activity.
 */
package com.caltadex.shop.ui;

import android.view.View;

class NormalCostBackClickListener implements View.OnClickListener {
	
	final NormalCostActivityUi ui;

	NormalCostBackClickListener(NormalCostActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		ui.finish();
	}
}
