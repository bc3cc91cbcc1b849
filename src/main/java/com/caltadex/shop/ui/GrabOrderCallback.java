/*
 * Handles the server reply to a grab-order request from the new-order notice screen. On code 0
 * with an object payload, it pauses the notice stream and calls playSound(1, 0) once sounds are
 * ready. It then broadcasts an order refresh and moves to order management. Code 4200 forces a
 * logout to the login screen. Any other code greys out and disables the grab button. Loading is
 * dismissed on error and again in onFinished.
 */
package com.caltadex.shop.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.R;
import com.caltadex.shop.model.GrabInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.util.JsonUtils.JSON_TYPE;

import org.xutils.common.Callback;

class GrabOrderCallback implements Callback.CommonCallback<String> {

	final NoticeNewOrderActivityUi ui;

	GrabOrderCallback(NoticeNewOrderActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onCancelled(CancelledException cex) {
		// ignore
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ui.dismissLoading();
		ui.showToast("网络错误");
	}

	@Override
	public void onFinished() {
		ui.dismissLoading();
	}

	@Override
	public void onSuccess(String result) {
		DebugLog.logError(result);
		int errorCode = JsonUtils.getCode(result);
		if (errorCode == 0) {
			String data = JsonUtils.getData(result);
			// With code 0 but no object payload, nothing changes apart from loading being
			// dismissed in onFinished.
			if (JsonUtils.parseJsonType(data) == JSON_TYPE.JSON_TYPE_OBJECT) {
				final GrabInfo response = JSON.parseObject(data,
						GrabInfo.class);
				ui.soundPool.pause(ui.streamId);
				if (ui.soundReady) {
					ui.playSound(1, 0);
				}
				Intent intent = new Intent("com.caltadex.app.oder.refresh");
				intent.putExtra("order_flag", 0);
				ui.sendBroadcast(intent);
				ui.openActivityAndFinish(OrderManagerActivityUi.class);
			}
		} else if (errorCode == 4200) {
			ui.shopApp.forceLogout();
			ui.openActivityAndFinish(LoginActivityUi.class);
		} else {
			// Any other code turns the button into a grey, unclickable label taken from
			// order_is_lost, so the same order cannot be grabbed again from this screen.
			ui.soundPool.pause(ui.streamId);
			ui.aheadOrderButton.setClickable(false);
			ui.aheadOrderButton
					.setBackgroundResource(R.drawable.bg_oval_fill_gray);
			ui.aheadOrderButton.setText(ui.getResources().getText(
					R.string.order_is_lost));
			ui.aheadOrderButton.setTextSize(16);
		}
	}

}
