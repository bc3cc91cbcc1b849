/*
 * Forwards a tap on a completed-order row's courier area to the adapter's actionListener, passing
 * the carrier, tel and num captured at bind time.
 */
package com.caltadex.shop.adapter;

import android.view.View;

class CallClickListener implements View.OnClickListener {
	final OrderCompletedAdapter owner;
	final String carrier;
	final String tel;
	final String num;
	CallClickListener(OrderCompletedAdapter owner, String carrier, String tel, String num) {
		this.owner = owner;
		this.carrier = carrier;
		this.tel = tel;
		this.num = num;
	}
	@Override
	public void onClick(View v) {
		owner.actionListener.onResult(carrier,tel,num);
	}
}
