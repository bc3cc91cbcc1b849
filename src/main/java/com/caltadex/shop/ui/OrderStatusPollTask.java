/*
 * Timer task that posts one order status query on each run. It sends the phone from extras as
 * user_id, the shop uuid and the current orderId. OrderStatusCallback handles each reply.
 */
package com.caltadex.shop.ui;

import java.util.TimerTask;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *@function 查询数据是否支付成功
 */
class OrderStatusPollTask extends TimerTask {

	final MemberPayActivityUi ui;

	OrderStatusPollTask(MemberPayActivityUi ui) {
		this.ui = ui;
	}

	@Override
	public void run() {
		RequestParams params = new RequestParams("https://api.shop.example/api/order/status");
		params.addBodyParameter("user_id", ui.extras
				.getString("phone"));
		params.addBodyParameter("shop_id", ui.shopApp.getUuid());
		params.addBodyParameter("order_id", ui.orderId);
		x.http().post(params, new OrderStatusCallback(this));
	}
}
