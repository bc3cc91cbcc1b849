/*
 * Click handler that closes the capture activity it was built with by calling finish on it.
 */
package com.caltadex.shop.ui;

import android.view.View;

/**
 *@function 關閉
 */
class CaptureCloseClickListener implements View.OnClickListener {
	final MipcaActivityCapture ui;

	CaptureCloseClickListener(MipcaActivityCapture ui) {
		this.ui = ui;
	}

	@Override
	public void onClick(View v) {
		ui.finish();
	}
}
