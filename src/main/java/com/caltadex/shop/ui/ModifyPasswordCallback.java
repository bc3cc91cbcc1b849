/*
 * Handles the change-password reply. Code 0 returns RESULT_OK to the calling screen and closes
 * this one; any other code shows the server's message. Loading is dismissed in onFinished whatever
 * the outcome.
 */
package com.caltadex.shop.ui;

import android.app.Activity;

import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

/**
 *@function 修改密码回调
 */
class ModifyPasswordCallback implements Callback.CommonCallback<String> {
	final ModifyPassword ui;

	ModifyPasswordCallback(ModifyPassword ui) {
		this.ui = ui;
	}

	@Override
	public void onCancelled(CancelledException cex) {
		// ignore
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		DebugLog.logError(ex.getMessage());
		ui.showToast("网络错误，修改失败");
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
			ui.setResult(Activity.RESULT_OK);
			ui.finish();
		} else {
			ui.showToast(JsonUtils.getMessage(result));
		}
	}

}
