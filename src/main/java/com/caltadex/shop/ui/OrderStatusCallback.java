/*
 * Handles each poll reply about a pending payment. The first code 0 reply marks the payment screen
 * as handled and stops the poll timer. It then copies the order state into the print extras and
 * opens the reprint screen, finishing the payment screen. Later replies, non-zero codes, errors
 * and cancels are all ignored.
 */
package com.caltadex.shop.ui;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.caltadex.shop.model.OrderStateInfo;
import com.caltadex.shop.util.DebugLog;
import com.caltadex.shop.util.JsonUtils;

import org.xutils.common.Callback;

class OrderStatusCallback implements Callback.CommonCallback<String> {
	final OrderStatusPollTask task;

	OrderStatusCallback(OrderStatusPollTask task) {
		this.task = task;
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
		DebugLog.logError(result);
		String data = JsonUtils.getData(result);
		if (errorCode == 0) {
			// statusHandled keeps several in-flight poll replies from each opening the print
			// screen, and it is set before anything else happens.
			if (!task.ui.statusHandled) {
				task.ui.statusHandled = true;
				// Cancelling stops further runs of the poll task. Requests already sent can still
				// reply, and the flag above covers those.
				if (task.ui.pollTimer != null) {
					task.ui.pollTimer.cancel();
				}
				OrderStateInfo orderStateInfo = JSON.parseObject(data,
						OrderStateInfo.class);
				if (orderStateInfo != null) {
					task.ui.plateCode = orderStateInfo.getPlate_code();
					task.ui.extras.putString("creat_time",
							orderStateInfo.getCreate_time());
					task.ui.extras.putString("orignal_points",
							orderStateInfo.getPoint());
					task.ui.extras.putString("use_points",
							orderStateInfo.getUse_point());
					task.ui.extras.putString("get_points",
							orderStateInfo.getGet_point());
					task.ui.extras.putString("real_price",
							orderStateInfo.getReal_price());
					DebugLog.logError("real_price" + task.ui.realPrice);
					// The whole extras bundle is nested under printInfo, beside payType, plateCode
					// and orderCode.
					Bundle bundle = new Bundle();
					bundle.putBundle("printInfo", task.ui.extras);
					bundle.putInt("payType", task.ui.payType);
					bundle.putString("plateCode", task.ui.plateCode);
					bundle.putString("orderCode", task.ui.orderCode);
					task.ui.openActivityWithBundleAndFinish(
							RepeatPrintActivity.class, bundle);
				}
			}
		}
	}
}
