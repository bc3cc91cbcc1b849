/*
 * Fills the menu category list from the server reply. Code 0 with an array payload appends every
 * parsed category and redraws. Code 4200 logs out to the login screen. Other codes are ignored.
 * onFinished hides the loading overlay and shows an empty message if nothing has been loaded.
 */
package com.caltadex.shop.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.model.MenuTypeList;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.util.JsonUtils.JSON_TYPE;

import java.util.List;

import org.xutils.common.Callback;

/**
 *@function 处理固定菜单返回数据
 */
class MenuTypeListCallback implements Callback.CommonCallback<String> {

	final MenuManagerActivityUi ui;

	MenuTypeListCallback(MenuManagerActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onCancelled(CancelledException cex) {
		// ignore
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Only a toast here; onFinished still runs afterwards and handles the overlay and the
		// empty view.
		ui.showToast("请求数据失败");
	}

	@Override
	public void onFinished() {
		ui.loadingLayout.setVisibility(View.GONE);
		if (ui.menuTypes.size() == 0)
			ui.setEmptyView(ui.listView, "暂无菜单列表");
	}

	@Override
	public void onSuccess(String result) {
		DebugLog.logError(result);
		int errorCode = JsonUtils.getCode(result);
		String data = JsonUtils.getData(result);
		if (errorCode == 0) {
			if (JsonUtils.parseJsonType(data) == JSON_TYPE.JSON_TYPE_ARRAY) {
				List<MenuTypeList> datas = JSON.parseArray(data,
						MenuTypeList.class);
				if (datas.size() > 0) {
					ui.menuTypes.addAll(datas);
					ui.adapter.notifyDataSetChanged();
				}
			}
		} else if (errorCode == 4200) {
			ui.shopApp.forceLogout();
			ui.openActivityAndFinish(LoginActivityUi.class);
		}
	}
}
