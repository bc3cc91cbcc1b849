/*
 * Finishes the activity five minutes after the last onActivity call, by posting an
 * InactivityFinishTask on the main thread.
 */
package com.caltadex.shop.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页长时间（5分钟）没有扫到结果时关闭页面。
 */
public final class InactivityTimer {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final InactivityFinishTask finishTask;

	public InactivityTimer(Activity activity) {
		finishTask = new InactivityFinishTask(activity);
		onActivity();
	}

	public void onActivity() {
		// Removing first restarts the countdown rather than stacking a second pending finish.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		// Cancels the pending finish. Without this call the task would still run once the delay
		// ends.
		handler.removeCallbacks(finishTask);
	}
}
