/*
 * Handles one page of menu items for the menu info list. On success it appends the parsed items
 * and advances page, so the next load asks for the following page. Failures and non-zero codes
 * update the list footer instead.
 */
package com.caltadex.shop.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.model.MenuInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.util.JsonUtils.JSON_TYPE;

import java.util.List;

import org.xutils.common.Callback;

/**
 *@function 处理菜单返回数据
 */
class MenuInfoListCallback implements Callback.CommonCallback<String> {

	final MenuInfoActivityUi ui;

	MenuInfoListCallback(MenuInfoActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onCancelled(CancelledException cex) {
		DebugLog.logError("http request canceled.........");
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ui.loadingLayout.setVisibility(View.GONE);
		ui.dismissLoading();
		ui.listView.showLoadFailed();
	}

	@Override
	public void onFinished() {
		ui.loadingLayout.setVisibility(View.GONE);
		ui.dismissLoading();
		// The empty message appears only when no items exist at all, so a failed later page keeps
		// the rows already shown.
		if (ui.menuList.size() == 0)
			ui.setEmptyView(ui.listView, "暂无菜单");
	}

	@Override
	public void onSuccess(String result) {
		int errorCode = JsonUtils.getCode(result);
		if (errorCode == 0) {
			String data = JsonUtils.getData(result);
			if (JsonUtils.parseJsonType(data) == JSON_TYPE.JSON_TYPE_ARRAY) {
				List<MenuInfo> datas = JSON.parseArray(data, MenuInfo.class);
				// An empty page leaves page unchanged, so the next load asks for the same page
				// again.
				if (datas.size() > 0) {
					ui.page++;
					ui.menuList.addAll(datas);
					ui.adapter.notifyDataSetChanged();
				}
			}
		} else if (errorCode == 4200) {
			ui.shopApp.forceLogout();
			ui.openActivityAndFinish(LoginActivityUi.class);
		} else {
			ui.listView.showNoMoreData();
		}
	}

}
