/*
 * A background thread with its own Looper that hosts DecodeHandler. The constructor builds the
 * decode hints, run creates the handler, and getHandler blocks callers until that handler exists.
 */
package com.caltadex.shop.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.caltadex.shop.ui.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：自带 Looper，预览帧在这里解码，不占主线程。
 */
final class DecodeThread extends Thread {
	private final MipcaActivityCapture activity;
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {
		this.activity = activity;
		// A null or empty format list falls back to QR codes only.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Lets the reader report candidate points as it finds them, and those points reach the
		// viewfinder.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	Handler getHandler() {
		try {
			// The latch opens in run right after the handler is built, so a completed wait always
			// sees the handler. An interrupted wait returns whatever handler is set at that
			// moment.
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// 线程已启动，handler 很快就绪
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Must be created after Looper.prepare, so the handler binds to this thread's Looper.
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
