/*
 * Forwards each candidate point found by the decoder to the ViewfinderView, which draws it on its
 * next frame. If the view is null, points are dropped.
 */
package com.caltadex.shop.zxing.decoding;

import com.caltadex.shop.zxing.view.ViewfinderView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 解码时找到的定位点交给取景框显示。
 */
final class ViewfinderResultPointCallback implements ResultPointCallback {
	private final ViewfinderView viewfinderView;

	ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		if (viewfinderView != null) {
			// Called on the decode thread, which is why the view guards its point list with a
			// lock.
			viewfinderView.addPossibleResultPoint(point);
		}
	}
}
