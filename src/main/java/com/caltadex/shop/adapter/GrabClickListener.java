/*
 * Sends a tap on a new-order row's grab area to the adapter's onGoodsLoaded callback, with the
 * row's uuid and position and the adapter's current goodsList.
 */
package com.caltadex.shop.adapter;

import android.view.View;

class GrabClickListener implements View.OnClickListener {
	final NewOrderAdapter owner;
	final String uuid;
	final int position;

	GrabClickListener(NewOrderAdapter owner, String uuid, int position) {
		this.owner = owner;
		this.uuid = uuid;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		owner.actionListener.onGoodsLoaded(uuid, owner.goodsList, position);
	}
}
