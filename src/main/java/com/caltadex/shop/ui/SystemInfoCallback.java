/*
 * Reads shop system info from the reply. On code 0 with an object payload, it saves head_url into
 * a new system info store obtained from ShopApplication. Errors, cancels and other codes are
 * ignored, so the screen carries on without this data.
 */
package com.caltadex.shop.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.ShopApplication;
import com.caltadex.shop.model.SystemInfo;
import com.caltadex.shop.util.JsonUtils;
import com.caltadex.shop.util.JsonUtils.JSON_TYPE;

import org.xutils.common.Callback;

/**
 *@function 处理系统返回信息数据
 */
class SystemInfoCallback implements Callback.CommonCallback<String> {
	final MenuManagerActivityUi ui;

	SystemInfoCallback(MenuManagerActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void onCancelled(CancelledException cex) {
		// ignore
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// ignore
	}

	@Override
	public void onFinished() {
		// ignore
	}

	@Override
	public void onSuccess(String result) {
		int errorCode = JsonUtils.getCode(result);
		if (errorCode == 0) {
			String data = JsonUtils.getData(result);
			if (JsonUtils.parseJsonType(data) == JSON_TYPE.JSON_TYPE_OBJECT) {
				SystemInfo systemInfo = JSON.parseObject(data,
						SystemInfo.class);
				String logoUrl = systemInfo.getHead_url();
				// An empty or null URL leaves whatever value is already stored untouched.
				if (!TextUtils.isEmpty(logoUrl)) {
					ShopApplication.newSystemInfoStore().setHeadUrl(logoUrl);
				}
			}
		}
	}

}
