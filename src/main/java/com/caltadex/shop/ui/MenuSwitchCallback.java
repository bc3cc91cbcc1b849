/*
 * Applies the result of switching a menu item's status: on code 0 it copies goodsStatus onto the
 * item at clickedPosition and redraws the list.
 */
package com.caltadex.shop.ui;

import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

/**
 *@function 菜单上下架操作回调
 */
class MenuSwitchCallback implements Callback.CommonCallback<String> {
	final MenuInfoActivityUi ui;

	MenuSwitchCallback(MenuInfoActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onCancelled(CancelledException cex) {
		// ignore
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ui.showToast("网络错误");
	}

	@Override
	public void onFinished() {
		ui.dismissLoading();
	}

	@Override
	public void onSuccess(String result) {
		int errorCode = JsonUtils.getCode(result);
		if (errorCode == 0) {
			// The new status and row come from the activity's fields, not from the reply, so they
			// must not change while the request is pending.
			ui.menuList.get(ui.clickedPosition).setIsOn(ui.goodsStatus);
			ui.adapter.notifyDataSetChanged();
		} else if (errorCode == 4200) {
			ui.shopApp.forceLogout();
			ui.openActivityAndFinish(LoginActivityUi.class);
		} else {
			ui.showToast(JsonUtils.getMessage(result));
		}
	}

}
