/*
 * Main-thread coordinator of the scan loop. The constructor starts the decode thread, starts
 * preview, and requests the first frame and focus. Each frame goes to DecodeHandler on the decode
 * thread, which replies with DECODE_SUCCEEDED or DECODE_FAILED. A failure requests the next frame,
 * and a success stops the loop and hands the Result to the activity. AUTO_FOCUS results trigger
 * another focus while previewing, and quitSynchronously stops the camera and ends the decode
 * thread.
 */
package com.caltadex.shop.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.caltadex.shop.ui.MipcaActivityCapture;
import com.caltadex.shop.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * 扫码页的主线程 handler：启动解码线程和预览，把预览帧交给解码线程，
 * 解码成功后回调 activity.handleDecode，失败则再取一帧。
 */
public final class CaptureActivityHandler extends Handler {
	static final int AUTO_FOCUS = 1;
	static final int DECODE = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int QUIT = 5;

	private final MipcaActivityCapture activity;
	private final DecodeThread decodeThread;
	/**
	 * Guards the loop: once false, late focus or failure messages no longer request anything more.
	 */
	private boolean previewing;

	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			if (previewing) {
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			// No further frame is requested after a success, so scanning stays stopped.
			previewing = false;
			activity.handleDecode((Result) message.obj);
			break;
		case DECODE_FAILED:
			if (previewing) {
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			}
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		previewing = false;
		CameraManager.get().stopPreview();
		// QUIT makes DecodeHandler stop its Looper, which ends the thread, and join waits at most
		// one second for that.
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			decodeThread.join(1000L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Drops results the decode thread posted before quitting, so none are handled after
		// shutdown.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		previewing = true;
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
		CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
		activity.drawViewfinder();
	}
}
