/*
 * Turns each finished autofocus into a delayed message to a handler, so the receiver can ask for
 * focus again. The handler is used once and then cleared. CameraManager sets it before every
 * autoFocus call and clears it when preview stops.
 */
package com.caltadex.shop.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 对焦完成后，隔一段时间通知 handler 再次对焦。
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {
	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;
	private Handler autoFocusHandler;
	private int autoFocusMessage;

	void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		Handler handler = autoFocusHandler;
		if (handler != null) {
			autoFocusHandler = null;
			// The 1.5 s delay spaces out focus cycles, and the message's obj carries the success
			// flag as a Boolean.
			handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success), AUTOFOCUS_INTERVAL_MS);
		}
	}
}
