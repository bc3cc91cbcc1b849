/*
 * A process-wide singleton for the scanning camera: init creates it once, and get returns it, or
 * null before init. openDriver opens the camera, binds the preview surface, and picks the preview
 * size and focus mode. startPreview and stopPreview bracket the preview, and frame and focus
 * requests are ignored unless the camera is open and previewing. Frames reach a handler through
 * PreviewCallback and focus results through AutoFocusCallback. The framing rect maps the on-screen
 * scan square into preview-frame coordinates for decoding.
 */
package com.caltadex.shop.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码相机管理：打开后置相机、预览、取单帧、自动对焦，以及扫描框的位置。
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Point screenResolution;
	private final PreviewCallback previewCallback;
	private final AutoFocusCallback autoFocusCallback;
	private Camera camera;
	/** 预览帧的宽高（相机坐标，横向） */
	Point cameraResolution;
	private Rect framingRect;
	private boolean previewing;

	public static void init(Context context) {
		// Later calls keep the first instance, so the screen size comes from the first context
		// only.
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		previewCallback = new PreviewCallback(this);
		autoFocusCallback = new AutoFocusCallback();
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open with no argument opens the first back-facing camera and returns null
			// when there is none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no back camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = findPreviewSize(parameters.getSupportedPreviewSizes());
			// When no supported sizes are listed, the camera keeps its default preview size.
			if (size != null) {
				parameters.setPreviewSize(size.width, size.height);
			}
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(parameters);
			// On a portrait screen the preview is turned 90 degrees for display, but the frame
			// data stays landscape, which getFramingRectInPreview accounts for.
			if (screenResolution.x < screenResolution.y) {
				camera.setDisplayOrientation(90);
			}
			// Read back after setParameters, so cameraResolution reflects the size the camera
			// actually accepted.
			Camera.Size previewSize = camera.getParameters().getPreviewSize();
			cameraResolution = new Point(previewSize.width, previewSize.height);
		}
	}

	/** 选取与屏幕（换成横向）最接近的预览尺寸 */
	private Camera.Size findPreviewSize(List<Camera.Size> sizes) {
		if (sizes == null) {
			return null;
		}
		int screenLong = Math.max(screenResolution.x, screenResolution.y);
		int screenShort = Math.min(screenResolution.x, screenResolution.y);
		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			// Compares in landscape terms. For a 1080x1920 screen, long is 1920 and short is 1080,
			// so size 1920x1080 scores 0 and size 1280x720 scores 640+360=1000. On a tie the
			// earlier size is kept, since only a strictly smaller diff replaces it.
			int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
			if (diff < bestDiff) {
				bestDiff = diff;
				best = size;
			}
		}
		return best;
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Callbacks and handler references are cleared so that no late frame or focus result
			// reaches a handler after preview stops.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** 请求一帧预览，帧数据以 obj=byte[]、arg1=宽、arg2=高 发给 handler */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			// The callback is one-shot and fires for a single frame, so every frame needs a new
			// request.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// 定焦相机不支持自动对焦
			}
		}
	}

	/** 屏幕中央的正方形扫描框（视图坐标） */
	public Rect getFramingRect() {
		if (framingRect == null) {
			// Cached after the first call. For a 1080x1920 screen: side 810, left 135, top 555,
			// giving Rect(135, 555, 945, 1365).
			int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** 扫描框在当前预览帧上的位置；相机未打开时为 null */
	public Rect getFramingRectInPreview() {
		return cameraResolution == null ? null : getFramingRectInPreview(cameraResolution.x, cameraResolution.y);
	}

	/** 扫描框换算到 width x height 的预览帧上；竖屏时预览帧是横向的，两轴互换 */
	private Rect getFramingRectInPreview(int width, int height) {
		Rect frame = getFramingRect();
		// On a portrait screen, view y maps to frame x and view x maps to frame y, with integer
		// division truncating. For the 1080x1920 screen and a 1920x1080 frame, the rect above
		// becomes left 555, top 135, right 1365, bottom 945.
		if (screenResolution.x < screenResolution.y) {
			return new Rect(frame.top * width / screenResolution.y,
					frame.left * height / screenResolution.x,
					frame.bottom * width / screenResolution.y,
					frame.right * height / screenResolution.x);
		}
		return new Rect(frame.left * width / screenResolution.x,
				frame.top * height / screenResolution.y,
				frame.right * width / screenResolution.x,
				frame.bottom * height / screenResolution.y);
	}

	/** 取预览帧中扫描框部分的亮度数据（YUV 的 Y 平面） */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// The rect must lie inside width x height, or PlanarYUVLuminanceSource throws
		// IllegalArgumentException, which DecodeHandler catches as a RuntimeException. Passing
		// false means the image is not mirrored.
		Rect rect = getFramingRectInPreview(width, height);
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
}
