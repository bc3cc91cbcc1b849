/*
 * Delivers one preview frame to the handler that asked for it. The message carries the frame bytes
 * plus the preview width and height from CameraManager. The handler reference is cleared after one
 * delivery.
 */
package com.caltadex.shop.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * 单次预览回调：把收到的一帧交给请求它的 handler，之后不再转发，直到下一次请求。
 */
final class PreviewCallback implements Camera.PreviewCallback {
	private final CameraManager cameraManager;
	private Handler previewHandler;
	private int previewMessage;

	PreviewCallback(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point resolution = cameraManager.cameraResolution;
		Handler handler = previewHandler;
		// A frame is dropped if no request is pending, or if it arrives before openDriver has set
		// cameraResolution.
		if (handler != null && resolution != null) {
			previewHandler = null;
			handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
		}
	}
}
