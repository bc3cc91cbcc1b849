/*
 * A Runnable that finishes the given activity when run. InactivityTimer posts it after a quiet
 * period.
 */
package com.caltadex.shop.zxing.decoding;

import android.app.Activity;

/**
 * 超时后关闭扫码页。
 */
final class InactivityFinishTask implements Runnable {
	private final Activity activity;

	InactivityFinishTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
