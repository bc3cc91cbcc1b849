/*
 * Forwards a tap on an in-pickup row's courier strip to NewOrderAdapter's actionListener, passing
 * the carrier, tel and num captured at bind time.
 */
package com.caltadex.shop.adapter;

import android.view.View;

class NewOrderCallListener implements View.OnClickListener {

	final NewOrderAdapter owner;
	final String carrier;
	final String tel;
	final String num;
	NewOrderCallListener(NewOrderAdapter owner, String carrier, String tel, String num) {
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
