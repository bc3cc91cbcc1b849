/*
 * Receives the shop member lookup reply. On code 0 it parses the data into MemberInfo and opens
 * the member detail screen with that object under the key memberInfo; on any other code it shows
 * the server message. The loading dialog is dismissed both on error and on finish, and a network
 * error also shows a toast.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.model.MemberInfo;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

/**
 * 店铺会员信息查询
 */
class MemberInfoLoadCallback implements Callback.CommonCallback<String> {

	final MemberManagerActivityUi activity;

	MemberInfoLoadCallback(MemberManagerActivityUi activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		if (JsonUtils.getCode(result) == 0){
			MemberInfo memberInfo = JSON.parseObject(JsonUtils.getData(result), MemberInfo.class);
			Bundle args = new Bundle();
			args.putSerializable("memberInfo", memberInfo);
			activity.openActivityWithBundle(MemberDetailActivityUi.class, args);
		} else {
			activity.showToast(JsonUtils.getMessage(result));
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		activity.dismissLoading();
		activity.showToast("请检查网络是否正常");
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {
		activity.dismissLoading();
	}
}
