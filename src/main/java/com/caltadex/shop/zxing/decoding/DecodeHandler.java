/*
 * Runs on DecodeThread's Looper. A DECODE message carries a frame (obj bytes, arg1 width, arg2
 * height), which is cropped to the scan rect, binarized and read with the configured hints. The
 * outcome is posted to the activity's handler. QUIT stops the Looper, which ends the thread.
 */
package com.caltadex.shop.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.caltadex.shop.ui.MipcaActivityCapture;
import com.caltadex.shop.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 在解码线程上解一帧预览数据，结果发回扫码页的 handler。
 */
final class DecodeHandler extends Handler {
	private final MipcaActivityCapture activity;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(MipcaActivityCapture activity, Map<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureActivityHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureActivityHandler.QUIT:
			Looper.myLooper().quit();
			break;
		default:
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		try {
			PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			// decodeWithState reuses the hints set in the constructor instead of setting them
			// again for every frame.
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// 本帧未识别
		} catch (RuntimeException e) {
			// 帧数据与预览尺寸不符
		} finally {
			// Reset clears reader state between frames, whether decoding succeeded or threw.
			multiFormatReader.reset();
		}
		Handler handler = activity.getHandler();
		// With no handler there is nowhere to report to, so the result is dropped.
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message.obtain(handler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult).sendToTarget();
		} else {
			// A failure must still be reported, because the main handler asks for the next frame
			// only on DECODE_FAILED. Without this message the loop would stall.
			Message.obtain(handler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
