/*
 * Draws the scan overlay from CameraManager's framing rect, and redraws that rect every 20 ms to
 * animate. Candidate points come in from the decode thread through addPossibleResultPoint, are
 * drawn once, then cleared. Nothing is drawn before CameraManager.init.
 */
package com.caltadex.shop.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.caltadex.shop.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩、框线、上下移动的扫描线和识别到的定位点。
 */
public final class ViewfinderView extends View {
	private static final long ANIMATION_DELAY = 20L;
	/**
	 * An alpha of 0x80 makes the mask half-transparent black.
	 */
	private static final int MASK_COLOR = 0x80000000;
	private static final int FRAME_COLOR = 0xff00c853;
	private static final int POINT_COLOR = 0xc0ffeb3b;
	private static final int LINE_SPEED = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
	/**
	 * -1 is above any frame top, so the first draw starts the line at the top.
	 */
	private int slideTop = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.get();
		Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// Four rectangles cover the areas above, left of, right of and below the frame, leaving
		// the frame itself clear.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(FRAME_COLOR);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(frame, paint);

		paint.setStyle(Paint.Style.FILL);
		// The line moves 5 px per draw and wraps to the top once it is within 4 px of the bottom.
		// For a frame from 555 to 1365 it wraps when slideTop reaches 1361 or more, which is first
		// true at 1365.
		if (slideTop < frame.top || slideTop >= frame.bottom - 4) {
			slideTop = frame.top;
		} else {
			slideTop += LINE_SPEED;
		}
		canvas.drawRect(frame.left + 8, slideTop, frame.right - 8, slideTop + 4, paint);

		paint.setColor(POINT_COLOR);
		Rect previewFrame = cameraManager.getFramingRectInPreview();
		synchronized (possibleResultPoints) {
			// 定位点在横向预览的扫描框里：x 对应视图的纵向，y 对应横向（方向相反）
			if (previewFrame != null && !previewFrame.isEmpty()) {
				for (ResultPoint point : possibleResultPoints) {
					// Maps preview coordinates back to the view. For an 810 px square frame and an
					// 810x810 preview rect, point (100, 200) is drawn at x = right - 200 and y =
					// top + 100.
					float x = frame.right - point.getY() * frame.width() / previewFrame.height();
					float y = frame.top + point.getX() * frame.height() / previewFrame.width();
					canvas.drawCircle(x, y, 6, paint);
				}
			}
			// Cleared on every draw, so each point shows for one frame only.
			possibleResultPoints.clear();
		}
		// Only the frame area is invalidated, and the mask outside it stays as it is.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	public void drawViewfinder() {
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		// Uses the same lock as onDraw, because this method runs on the decode thread.
		synchronized (possibleResultPoints) {
			possibleResultPoints.add(point);
		}
	}
}
